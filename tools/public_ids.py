#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml so that aapt gives every resource
defined under src/main/res the id that the checked-in R.java holds. Run after adding resources."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/syrovio/lanhuo/R.java")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "string-array": "array", "integer-array": "array", "array": "array", "bool": "bool", "integer": "integer"}

def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-f]+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = m.group(2)
    return ids

def defined():
    found, new_ids = set(), set()
    for d in sorted(os.listdir(RES)):
        kind = d.split("-")[0]
        for f in sorted(os.listdir(os.path.join(RES, d))):
            path = os.path.join(RES, d, f)
            text = open(path, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            new_ids.update(re.findall(r'@\+id/(\w+)', text))
            if kind != "values":
                found.add((kind, f.split(".")[0]))
            elif f not in ("public.xml", "ids.xml"):
                for tag, name in re.findall(r'<([\w-]+)\s+name="([\w.]+)"', text):
                    if tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[tag], name.replace(".", "_")))
                for kind2, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                    found.add((kind2, name))
    return found, new_ids

def main():
    ids = r_ids()
    found, new_ids = defined()
    found |= {("id", n) for n in new_ids}
    missing = sorted(k for k in found if k not in ids)
    for k in missing:
        print("not in R.java: %s/%s" % k, file=sys.stderr)
    values = os.path.join(RES, "values")
    with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(new_ids):
            out.write('    <item type="id" name="%s"/>\n' % n)
        out.write("</resources>\n")
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name in sorted(k for k in found if k in ids):
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[(kind, name)]))
        out.write("</resources>\n")
    return 1 if missing else 0

if __name__ == "__main__":
    sys.exit(main())

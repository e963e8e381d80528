// Stand-in for the Umeng update SDK's com.umeng.update.UmengDialogButtonListener.
// Status 5 = update, 6 = cancel, 7 = ignore.
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}

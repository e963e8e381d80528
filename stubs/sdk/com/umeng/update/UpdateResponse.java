// Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse: the update check's answer.
// The stand-in never finds an update, so none is ever made.
package com.umeng.update;

public class UpdateResponse {
}

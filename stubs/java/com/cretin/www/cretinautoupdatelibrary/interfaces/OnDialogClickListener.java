// Stand-in for CretinAutoUpdate's OnDialogClickListener (not served here): the two buttons of
// AppUtils.showDialog.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

import android.content.DialogInterface;

public interface OnDialogClickListener {

    void onOkClick(DialogInterface dialog);

    void onCancelClick(DialogInterface dialog);
}

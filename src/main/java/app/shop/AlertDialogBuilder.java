/*
 * Collects a title, message, cancel flag and two button labels with their click listeners through
 * chainable setters, then show2 passes them all to ConfirmDialogFragment2 and shows it through the
 * activity's support fragment manager. Every setter returns this, so calls can be chained before
 * one show2 call. The resource-based setters and show2 read the activity field, so a builder made
 * with the no-argument constructor needs activity assigned before it uses them.
 */
package app.shop;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torlanix.shop.s000813.R;

public class AlertDialogBuilder {
    public String title;
    public String message;
    public boolean cancelable;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * Host used to resolve string resources and to reach the support fragment manager; it stays
     * null with the no-argument constructor.
     */
    public FragmentActivity activity;

    public AlertDialogBuilder() {
    }
    public AlertDialogBuilder(FragmentActivity activity) {
        this.activity = activity;
    }
    public AlertDialogBuilder setDefaultTitle(int resId) {
        this.title = activity.getString(R.string.notice);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int resId) {
        this.title = activity.getString(resId);
        return this;
    }

    public AlertDialogBuilder setMessageRes(int resId){
        this.message = activity.getString(resId);
        return this;
    }
    public AlertDialogBuilder setMessage(String message){
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable){
        this.cancelable = false;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int resid, DialogInterface.OnClickListener onClickListener){
        // Resolves the resource to text and delegates, so the stored label is always a plain
        // string.
        return setPositiveButton(activity.getString(resid), onClickListener);
    }
    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener){
        this.positiveText = text;
        this.positiveListener = onClickListener;
        return this;
    }
    public AlertDialogBuilder setNegativeButton(int resid, DismissClickListener2 onClickListener){
        return setNegativeButton(activity.getString(resid), onClickListener);
    }
    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener){
        this.negativeText = text;
        this.negativeListener = onClickListener;
        return this;
    }
    /**
     * Reads the fields at call time, so reassigning them after show2 does not change the dialog
     * already created.
     */
    public void show2(){
        final String TAG = "com.torlanix.dialogs.alertDialog";
        FragmentManager fm  = activity.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(TAG);

        if (prev!=null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ConfirmDialogFragment2 f = ConfirmDialogFragment2.newInstance(this.title, this.message,this.cancelable, this.positiveText, this.positiveListener, this.negativeText, this.negativeListener);
        // The fixed tag lets a later findFragmentByTag call find this dialog.
        f.show(fm, TAG);

    }

}

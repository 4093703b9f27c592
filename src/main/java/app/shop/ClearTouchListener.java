package app.shop;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下輸入框右側的清除圖示時清空文字 (並通知 cancelClickListener).
 */
final class ClearTouchListener implements View.OnTouchListener {
    private ClearableEditText owner;

    ClearTouchListener(ClearableEditText owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > v.getWidth() - v.getPaddingRight() - owner.getClearDrawableWidth()) {
            owner.editText.setText("");
            if (owner.cancelClickListener != null) {
                owner.cancelClickListener.onClick(v);
            }
            return true;
        }
        return false;
    }
}

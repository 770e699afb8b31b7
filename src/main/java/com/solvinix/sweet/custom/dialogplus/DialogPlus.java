/*
 * Wraps a platform Dialog whose whole content is a dimmed full-screen FrameLayout holding the
 * Holder's view at the chosen gravity. Builder collects the context, holder, cancelability and
 * gravity, and create builds the dialog at once, so later changes to the Builder do not reach it.
 * A tap that reaches the backdrop dismisses a cancelable dialog, and Dialog.setCancelable covers
 * the back key.
 */
package com.solvinix.sweet.custom.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dialog that shows its holder's content at the bottom or in the middle of the screen over
 * a dimmed backdrop. A cancelable one is closed by the back key or by a tap on the backdrop.
 */
public class DialogPlus {

    public enum Gravity {
        /**
         * Bottom placement also centres the content horizontally, which shows when it is narrower
         * than the screen.
         */
        BOTTOM(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL),
        CENTER(android.view.Gravity.CENTER);

        private final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    private final Dialog dialog;
    private final View holderView;

    private DialogPlus(Builder builder) {
        Context context = builder.context;
        // A translucent theme with no title lets the backdrop's own half-transparent black serve
        // as the dim.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout backdrop = new FrameLayout(context);
        backdrop.setBackgroundColor(0x80000000);
        // Passing the backdrop as parent lets the holder inflate with FrameLayout layout
        // parameters.
        holderView = builder.holder.getView(LayoutInflater.from(context), backdrop);
        // A holder returns the same view each time, so a view used by an earlier dialog may still
        // sit in that dialog's backdrop and must be detached first.
        if (holderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) holderView.getParent()).removeView(holderView);
        }
        FrameLayout.LayoutParams params;
        // Keeps the size given in the content's layout; any other parameters become full width and
        // wrap_content height.
        if (holderView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) holderView.getLayoutParams();
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = builder.gravity.value;
        // Taps on the content stay there; only taps on the backdrop around it may close.
        holderView.setClickable(true);
        backdrop.addView(holderView, params);
        final boolean cancelable = builder.cancelable;
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        dialog.setContentView(backdrop);
        dialog.setCancelable(cancelable);
    }

    public View getHolderView() {
        return holderView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Defaults to a cancelable dialog at the bottom. setContentHolder must be called before
     * create, as the constructor asks the holder for its view at once.
     */
    public static class Builder {
        private final Context context;
        private Holder holder;
        private boolean cancelable = true;
        private Gravity gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(Holder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}

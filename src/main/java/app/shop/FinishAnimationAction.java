package app.shop;

/**
 * Closes ShoppingCartSelectCouponActivity after its exit animation.
 */
final class FinishAnimationAction implements Runnable {
    private ShoppingCartSelectCouponActivity activity;

    FinishAnimationAction(final ShoppingCartSelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.closeWithoutTransition();
    }
}

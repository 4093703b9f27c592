package app.shop;

public final class PresenterHolder {

    private final ShopDataSource dataSource;

    private final ShopTracker tracker;

    public PresenterHolder(ShopDataSource dataSource) {
        this.dataSource = dataSource;
        this.tracker = new ShopTracker();
    }
}

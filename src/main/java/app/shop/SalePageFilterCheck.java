/*
 * Reports whether the search fragment's sale-page radio button is checked, read fresh on each call
 * to check().
 */
package app.shop;

final class SalePageFilterCheck implements SearchTermAdapter.Condition {

    private SearchFragment fragment;

    SalePageFilterCheck(SearchFragment instance) {
        this.fragment = instance;
    }

    @Override
    public final boolean check() {
        return fragment.salePageFilter.isChecked();
    }

}

package app.shop;

import android.widget.Filter;

final class ECouponPromotionFilter extends Filter
{
  private SearchTermAdapter adapter;

  ECouponPromotionFilter(SearchTermAdapter paramSearchTermAdapter)
  {
    this.adapter = paramSearchTermAdapter;
  }

  @Override
  protected final Filter.FilterResults performFiltering(CharSequence paramCharSequence)
  {
    Filter.FilterResults localFilterResults = new Filter.FilterResults();
    if (paramCharSequence != null)
    {
      this.adapter.items = this.adapter.fetchTerms(paramCharSequence.toString());
      if (this.adapter.items != null)
      {
        localFilterResults.values = this.adapter.items;
        localFilterResults.count = this.adapter.items.size();
      }
    }
    return localFilterResults;
  }

  @Override
  protected final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
  {
    if ((paramFilterResults != null) && (paramFilterResults.count > 0))
    {
      this.adapter.notifyDataSetChanged();
      return;
    }
    this.adapter.notifyDataSetInvalidated();
  }
}

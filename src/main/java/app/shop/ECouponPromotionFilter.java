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
      java.util.Collection<?> localItems = this.adapter.fetchTerms(paramCharSequence.toString());
      if (localItems != null)
      {
        localFilterResults.values = localItems;
        localFilterResults.count = localItems.size();
      }
    }
    return localFilterResults;
  }

  @Override
  protected final void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
  {
    if ((paramCharSequence != null) && (paramFilterResults != null))
    {
      this.adapter.items = castItems(paramFilterResults.values);
    }
    if ((paramFilterResults != null) && (paramFilterResults.count > 0))
    {
      this.adapter.notifyDataSetChanged();
      return;
    }
    this.adapter.notifyDataSetInvalidated();
  }

  @SuppressWarnings("unchecked")
  private static <T> T castItems(Object paramObject)
  {
    return (T) paramObject;
  }
}

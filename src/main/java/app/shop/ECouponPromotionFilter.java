/*
 * Filters for a SearchTermAdapter: the worker-thread pass asks the adapter's fetchTerms for
 * matches to the constraint text, and the UI-thread pass puts them into the adapter's items,
 * refreshing the list or invalidating it when nothing matched.
 */
package app.shop;

import android.widget.Filter;

final class ECouponPromotionFilter extends Filter
{
  private SearchTermAdapter adapter;

  ECouponPromotionFilter(SearchTermAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  protected final Filter.FilterResults performFiltering(CharSequence constraint)
  {
    Filter.FilterResults results = new Filter.FilterResults();
    // A null constraint or a null fetch result leaves empty results with a count of 0.
    if (constraint != null)
    {
      java.util.Collection<?> items = this.adapter.fetchTerms(constraint.toString());
      if (items != null)
      {
        results.values = items;
        results.count = items.size();
      }
    }
    return results;
  }

  @Override
  protected final void publishResults(CharSequence constraint, Filter.FilterResults results)
  {
    if ((constraint != null) && (results != null))
    {
      this.adapter.items = castItems(results.values);
    }
    if ((results != null) && (results.count > 0))
    {
      this.adapter.notifyDataSetChanged();
      return;
    }
    this.adapter.notifyDataSetInvalidated();
  }

  /**
   * Unchecked cast so that the Object results fit whatever type adapter.items declares.
   */
  @SuppressWarnings("unchecked")
  private static <T> T castItems(Object value)
  {
    return (T) value;
  }
}

/*
 * Contract for list item views: createView builds a view, and bindView fills one from a value,
 * extra data and a shared image loader.
 */
package app.shop;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ItemViewBinder
{
  public abstract void bindView(Context context, ImageLoader imageLoader, Object value, Object extraData);

  public abstract View createView(Context context);
}

package app.shop;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ItemViewBinder
{
  public abstract void bindView(Context paramContext, ImageLoader paramImageLoader, Object paramObject1, Object paramObject2);

  public abstract View createView(Context paramContext);
}

/*
 * Item view binder that builds its views with the parent view group available.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class GroupItemViewBinder extends ItemViewBinder
{
  public abstract View createView(Context context, ViewGroup parent);
}

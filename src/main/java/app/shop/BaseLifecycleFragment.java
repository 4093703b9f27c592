/*
 * Forwards the fragment's lifecycle, activity-result and menu callbacks to an optional
 * ShareMenuHelper held in a public field. Each callback is skipped while the field is null, so the
 * helper only sees events that arrive after it is assigned, and it must be set before onCreateView
 * for its onCreate to run. Apart from context-item selection, the superclass handler always runs
 * as well.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

public abstract class BaseLifecycleFragment extends BaseFragment
{
	/**
	 * Assigned from outside; leaving it null turns off all forwarding.
	 */
	public ShareMenuHelper helper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The helper's onCreate is driven from view creation rather than from the fragment's
		// onCreate. It gets the same saved state and runs before the superclass builds the view.
		if (helper != null)
		{
			helper.onCreate(savedInstanceState);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (helper != null)
		{
			helper.onResume();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (helper != null)
		{
			helper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
    public void onPause()
    {
    	super.onPause();
    	if (helper != null)
    	{
    		helper.onPause();
    	}
    }
    
    @Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (helper != null)
		{
			helper.onDestroy();
		}
	}
    
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		if (helper != null)
		{
			helper.onCreateContextMenu(menu);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// With a helper present, its result is returned and the superclass handler is never
		// consulted.
		if (helper != null)
		{
			return helper.onItemSelected(item);
		}
		{
			return super.onContextItemSelected(item);
		}
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
		super.onCreateOptionsMenu(menu, inflater);
		if (helper != null)
		{
			helper.createOptionsMenu(menu, inflater);
		}
	}
}

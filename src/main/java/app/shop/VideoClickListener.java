/*
 * Opens the YouTube video screen for the fragment's current video name, passed in the "videoName"
 * extra.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

final class VideoClickListener implements View.OnClickListener
{
	private InfomoduleDetailFragment fragment;

	VideoClickListener( InfomoduleDetailFragment f )
	{
		this.fragment = f;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick( View v )
	{
		Intent intent = new Intent( fragment.getActivity(), YouTubeVideoActivity.class );
		intent.putExtra( "videoName", fragment.videoName );
		fragment.startActivity( intent );
		return;
	}

}

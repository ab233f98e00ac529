/*
 * Full-screen player that streams the file named by the "video" intent extra from a fixed media
 * host. onCreate wires the VideoView to this activity's completion and prepared callbacks and to a
 * PlayerMediaController, shows a spinner, and starts loading; onPrepared hides the spinner and
 * onCompletion closes the activity. onPause stops playback, and onResume shows the spinner and
 * loads the video again.
 */
package au.com.lansator.formula.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import au.com.lansator.formula.R;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	/**
	 * Package-private so PlayerMediaController and ControlsHideRunnable can reach it to post and
	 * apply the system UI flags.
	 */
	VideoView videoView;
	private String videoName;
	private ProgressBar mProgressBar;
	private MediaController mc;
	
	private void loadVideo(String videoUrl) {
		// The extra's value is appended as the path of the fixed host address.
		String address = "http://media.cdn.example/" + videoUrl;
		Uri video = Uri.parse(address);
		videoView.setVideoURI(video);
		videoView.requestFocus();
		videoView.start();
		
		// These system UI flags exist only from API 11; the same flags are applied again each time
		// the controls hide.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d("VideoPlayerActivity", "onCompletion called");
        finish();
	}

	// Called when the activity is first created. 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		
		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setOnCompletionListener(this);
		videoView.setOnPreparedListener(this);
		
		mc = new PlayerMediaController(this, this);
		videoView.setMediaController(mc);
		
		mProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		mProgressBar.setVisibility(View.VISIBLE);

	    // Without a "video" extra there is nothing to play, so the activity closes at once.
	    videoName = getIntent().getStringExtra("video");
		if (videoName != null) {
			loadVideo(videoName);
		}
		else{
			finish();
		}
	}

	@Override
	public void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stopped only while playing; onResume loads the video again in any case.
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("VideoPlayerActivity", "onPrepared called");
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The spinner stays visible until onPrepared fires for the reloaded video.
		mProgressBar.setVisibility(View.VISIBLE);
		loadVideo(videoName);
	}
}

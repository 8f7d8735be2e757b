/*
 * Shows a list of share targets and shares a fixed subject and store link through SMS, a Facebook
 * link dialog, a Twitter web intent, email that prefers Gmail, or WhatsApp. onCreate sets the
 * layout first, because initViews looks views up in it, fills the list and registers the activity
 * as the click listener. Every target except SMS first needs ConnectionChecker to report a
 * connection, or a toast is shown instead.
 */
package com.alnonex.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import shared.base.adapters.ShareRowAdapter;
import shared.base.util.ConnectionChecker;

import java.util.List;

public class ShareActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener
{

	private TextView titleText;
	private RelativeLayout layout;
	private ListView listView;

	private String shareSubject;
	private String shareUrl;

	private ConnectionChecker connectionChecker;

	private void initViews()
	{
		layout = (RelativeLayout) findViewById(R.id.linearlay);
		// INVISIBLE hides the layout but still reserves its space.
		layout.setVisibility(View.INVISIBLE);

		shareSubject = "الخلاصة";
		shareUrl = "https://play.google.com/store/apps/details?id=com.alnonex.activities";

		titleText = (TextView) findViewById(R.id.textView1);
		titleText.setText("أخبر صديق");

		connectionChecker = new ConnectionChecker(ShareActivity.this);

		listView = (ListView) findViewById(R.id.listviewsharing);
		// Rows come only from the adapter, so onItemClick relies on their order: positions 0 to 4
		// map to the targets.
		final ShareRowAdapter adapter = new ShareRowAdapter(
				ShareActivity.this, R.layout.custom_share_row);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	private void shareByEmail()
	{
		Intent emailIntent = new Intent(
				Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
		ResolveInfo gmailResolveInfo = null;

		// Lists every activity that can handle a plain-text ACTION_SEND.
		List<ResolveInfo> resolveInfosList = getPackageManager()
				.queryIntentActivities(
						emailIntent, 0);

		// try to force use the gmail ResolveInfo
		for (ResolveInfo resolveInfo : resolveInfosList)
		{
			// A later match overwrites an earlier one, so the last entry whose package ends in .gm
			// or whose activity name contains gmail is used.
			if (resolveInfo.activityInfo.packageName.endsWith(".gm")
					|| resolveInfo.activityInfo.name.toLowerCase()
							.contains("gmail"))
			{
				gmailResolveInfo = resolveInfo;
			}

		}

		// if we got the ResolveInfo, set the ComponentName
		if (gmailResolveInfo != null)
		{
			// Naming the class makes the intent explicit and skips resolution; with no match the
			// system resolves the implicit intent.
			emailIntent.setClassName(
					gmailResolveInfo.activityInfo.packageName,
					gmailResolveInfo.activityInfo.name);
		}

		startActivity(emailIntent);

	}

	private void shareByTwitter()
	{
		String sharedBody = shareSubject + " " + shareUrl;
		// Opens the tweet page with the text as its query; if nothing can view it, startActivity
		// throws ActivityNotFoundException, which onItemClick catches.
		Intent tweetIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/intent/tweet?text="
						+ sharedBody));
		startActivity(tweetIntent);
	}

	public void backClick(View v)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// SMS is handled before the connection check, so it works offline.
		if (position == 3)
		{

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
			// The link comes before the subject here, the reverse of the Twitter text.
			i.putExtra("sms_body", shareUrl + "\n" + shareSubject);
			startActivity(i);

		} else
		{
			if (!connectionChecker.isConnected())
			{
				Toast.makeText(ShareActivity.this,
						"Please connect to working internet connection",
						Toast.LENGTH_LONG).show();
			} else
			{
				if (position == 0)
				{
					// Shares only the link URL; the subject is not included.
					ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
					builder.setContentUrl(Uri.parse(shareUrl));
					ShareDialog.show(ShareActivity.this,
							builder.build());
				}
				else if (position == 1)
				{
					try
					{
						shareByTwitter();
					}
					catch (ActivityNotFoundException exception)
					{
						Log.i("jdoe", "no twitter native", exception);
					}
				}

				else if (position == 2)
				{
					shareByEmail();


				} else if (position == 4)
				{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					String link = shareUrl + "\n" + shareSubject;
					// setPackage limits the send to WhatsApp, while createChooser still wraps it
					// in a chooser; positions above 4 do nothing.
					share.setPackage("com.whatsapp");
					share.putExtra(Intent.EXTRA_TEXT, link);
					startActivity(Intent.createChooser(share, "Share with"));
				}
			}
		}
	}


}

/*
 * Lets the user type a message and hands it to an email app through a chooser. An empty message
 * shows a toast and sends nothing. The back button closes this screen and opens MainActivity.
 */
package com.melsazo.phobia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Em extends Activity implements OnClickListener {
	
	/**
	 * Read only when the send button is clicked; its text becomes the mail body.
	 */
	EditText message;
	Button send;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_em);
		
		message = (EditText) findViewById(R.id.message);
		send = (Button) findViewById(R.id.send);
		// This activity is its own click listener, so onClick below runs for the send button.
		send.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		
		case R.id.send:
			String text = message.getText().toString();
			// The empty case leaves the switch right after the toast, so no intent is built or
			// started.
			if (text.length() == 0){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_message), Toast.LENGTH_SHORT).show();
				break;
			}
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// This MIME type limits the chooser to apps that handle email messages.
			emailIntent.setType("message/rfc822");
			
			// EXTRA_EMAIL takes an array of recipients, here just one.
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getResources().getString(R.string.maker_email)});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
			
			startActivity(Intent.createChooser(emailIntent, "Send email via"));
			
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes this screen and then starts MainActivity explicitly.
		finish();
		Intent mainActivity = new Intent(this, MainActivity.class);
		startActivity(mainActivity);
	}
}

/*
 * Shows an about screen that fills in the app's version name and hides the title bar's menu icon
 * and title.
 */
package com.zalrano.tuding_tv.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.tuding_tv.R;

import java.text.MessageFormat;

public class AboutActivity extends BasicFragmenetActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initUi();
    }

    /**
     * Each lookup is null-checked, so a layout without one of these views is simply skipped.
     */
    private void initUi(){
    	TextView version  = (TextView)findViewById(R.id.about_version);
    	if(version != null){
    		// The version string resource is used as a MessageFormat pattern, with the app's
    		// version name as argument 0.
    		version.setText(MessageFormat.format(getResources().getString(R.string.version) , AndroidUtils.getVersionName(this) ));
    	}
    	
    	ImageButton iconView = (ImageButton)findViewById(R.id.titlebar_menu_icon);
		if(iconView !=null){
			iconView.setVisibility(View.INVISIBLE);
		}
		TextView titleView = (TextView)findViewById(R.id.titlebar_menu);
		if(titleView != null){
			titleView.setVisibility(View.INVISIBLE);
		}
    }

	@Override
	protected void uiUpdateHandleMessage(Message msg) {
	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		return false;
	}
}

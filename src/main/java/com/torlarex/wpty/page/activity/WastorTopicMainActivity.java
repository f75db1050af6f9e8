/*
 * Hosts a TopicFragment in the wastor_fl_fragment container, below a toolbar that has a back
 * button and the featured-topics title. The fragment is committed with replace, so each onCreate
 * puts a new TopicFragment in that container.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;

import com.miller.parties.R;

import unnamed.ToolbarHelper;
import unnamed.TopicFragment;

public class WastorTopicMainActivity extends WastorBasisActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_fragment);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_featured_topics, navClickListener);
        TopicFragment fragment = new TopicFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wastor_fl_fragment, fragment)
                .commit();
    }
}

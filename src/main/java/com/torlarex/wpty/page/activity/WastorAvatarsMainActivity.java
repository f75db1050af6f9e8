/*
 * Shows one user's avatars: start puts the nickname and uid into the intent, and onCreate formats
 * the nickname into the toolbar title and passes the uid to an AvatarsFragment that replaces the
 * fragment container.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miller.parties.R;

import unnamed.AvatarsFragment;
import unnamed.CarListFragment;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToolbarHelper;

public class WastorAvatarsMainActivity extends WastorBasisActivity {
  /**
   * 跳转
   * @param context context
   */
  public static void start(Context context, String nick, int uid) {
    // These extra keys must match the ones onCreate reads back.
    Intent intent = new Intent(context, WastorAvatarsMainActivity.class);
    intent.putExtra("key_nick", nick);
    intent.putExtra("key_uid", uid);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wastor_activity_fragment);
    String title = StringUtils.format(ResourceUtils.getString(R.string.wastor_the_user_avatars),
      getIntent().getStringExtra("key_nick"));
    ToolbarHelper.setBackButtonText(getToolbar(), this, title, navClickListener);
    Fragment fragment = new AvatarsFragment();
    Bundle args = new Bundle();
    int type = CarListFragment.DEFAULT_VALUE;
    // The uid defaults to 0 when the extra is missing and goes to the fragment under the same key
    // "key_uid".
    args.putInt("key_uid", getIntent().getIntExtra("key_uid", 0));
    fragment.setArguments(args);
    getSupportFragmentManager().beginTransaction().replace(R.id.wastor_fl_fragment, fragment).commit();
  }
}

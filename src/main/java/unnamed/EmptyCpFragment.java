package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * The couple home of a user without a CP: a picture and a line saying there is none.
 */
public class EmptyCpFragment extends BasePageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wastor_cp_fragment_empty, container, false);
        TextView message = root.findViewById(R.id.wastor_tv_empty_cp);
        message.setText(ResourceUtils.getString(R.string.wastor_no_cp_yet));
        return root;
    }
}

// Stand-in for the ad service's slider page: it shows the ad layout empty, and loads no ad.
package ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class AdsFragment extends Fragment {

    public static AdsFragment newInstance(int layoutRes, String adsFile, int adLayoutRes, boolean isHome) {
        AdsFragment fragment = new AdsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutRes", layoutRes);
        args.putInt("adLayoutRes", adLayoutRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(requireArguments().getInt("layoutRes"), container, false);
        inflater.inflate(requireArguments().getInt("adLayoutRes"), view);
        return view;
    }
}

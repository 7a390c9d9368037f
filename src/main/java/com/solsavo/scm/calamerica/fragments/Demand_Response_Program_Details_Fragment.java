/*
 * Shows the details of one demand response program, taken by index from the static list in
 * Demand_Response_Program_Fragment, and hides the host activity's shared edit label. The index
 * comes from the position argument; without that argument the layout is shown with no data filled
 * in. Title, description and the enrolled, viewed and like counts go straight into text views. A
 * non-empty image URL is loaded into the program icon through ImageLoader.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

public class Demand_Response_Program_Details_Fragment extends Fragment
{

    GlobalAccess globalvariables;
    private ImageLoader imageloader;
    TextView tv_program_details, tv_enrolled_details, tv_viewed_details, tv_like_details, tv_share_detail,
            tv_editmode, tv_drprogramdescription_details;
    ImageView iv_likeicon, iv_eficon;
    /**
     * Index into Demand_Response_Program_Fragment.Arraydemandresponsedata, read only after the
     * position argument sets it.
     */
    int Postion = 0;

    /**
     * Declares no methods; onAttach sets mCallback when the activity implements it and leaves it
     * null otherwise.
     */
    public interface Energyefficiency_programdetailsfragment_Listener
    {
       
    }

    Energyefficiency_programdetailsfragment_Listener mCallback;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            mCallback = (Energyefficiency_programdetailsfragment_Listener) activity;
        }
        catch (ClassCastException ex)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_demandresponse_details, container, false);
        globalvariables = (GlobalAccess) (getActivity().getApplicationContext());
        tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
        tv_enrolled_details = (TextView) view.findViewById(R.id.tv_enrolled_details);
        tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
        tv_like_details = (TextView) view.findViewById(R.id.tv_like_details);
        tv_drprogramdescription_details = (TextView) view.findViewById(R.id.tv_drprogramdescription_details);
        tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
        iv_likeicon = (ImageView) view.findViewById(R.id.iv_likeicon);
        iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);

        imageloader = new ImageLoader(getActivity());

        Bundle args = getArguments();
        if (args != null && args.containsKey("position"))
        {

            // The program list must already be filled and the position must be a valid index into
            // it, or the get calls below throw IndexOutOfBoundsException from onCreateView.
            Postion = args.getInt("position");
            tv_drprogramdescription_details.setText(Demand_Response_Program_Fragment.Arraydemandresponsedata.get(
                    Postion).getDescription());
            tv_program_details.setText(Demand_Response_Program_Fragment.Arraydemandresponsedata.get(Postion)
                    .getTitle());
            tv_enrolled_details.setText(Demand_Response_Program_Fragment.Arraydemandresponsedata.get(Postion)
                    .getAddedCount());
            tv_viewed_details
                    .setText(Demand_Response_Program_Fragment.Arraydemandresponsedata.get(Postion).getViews());
            tv_like_details.setText(Demand_Response_Program_Fragment.Arraydemandresponsedata.get(Postion)
                    .getLikeCount());

            // Only a non-empty image URL starts a download; an empty one leaves the icon from the
            // layout.
            if (!Demand_Response_Program_Fragment.Arraydemandresponsedata.get(Postion).getImageUrl().toString()
                    .equalsIgnoreCase(""))
            {
                // The URL is trimmed and each space becomes %20, so " dr event.png" becomes
                // dr%20event.png, which is then appended to Constant.Image_download_URL.
                String imageurl = Demand_Response_Program_Fragment.Arraydemandresponsedata.get(Postion).getImageUrl()
                        .toString().trim().replaceAll(" ", "%20");
                imageloader.DisplayImage(Constant.Image_download_URL + imageurl, iv_eficon);
            }
        }
        return view;
    }
}

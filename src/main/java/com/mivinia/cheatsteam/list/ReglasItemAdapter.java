/*
 * Builds each row of a rules list as a still image beside a video that plays on its own and
 * repeats. The row's position, not the item's value, picks both the drawable and the raw video
 * resource, covering positions 0 to 7. Each getView call sizes the row from the screen width mW
 * and height mH and schedules playback through a Handler. It also blocks touch input on the video
 * and restarts it one second after each completion.
 */
package com.mivinia.cheatsteam.list;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.mivinia.cheatsteam.R;
import com.mivinia.cheatsteam.util.Util;

import java.util.ArrayList;

public class ReglasItemAdapter extends ArrayAdapter<Integer>
{
    /**
     * Shared with the ArrayAdapter superclass; items here are only checked for null, and the row
     * content depends on position.
     */
    private ArrayList<Integer> reglas;
    private Context context;
    private int mW;
    private int mH;

    public ReglasItemAdapter(Context context, int textViewResourceId, ArrayList<Integer> reglas, int mW, int mH)
    {
        super(context, textViewResourceId, reglas);

        this.reglas = reglas;
        this.context = context;
        this.mW = mW;
        this.mH = mH;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.lista_regla, null);
        }

        final VideoView vcarta=(VideoView) v.findViewById(R.id.vcarta);
        ImageView icarta = (ImageView) v.findViewById(R.id.icarta);

        Integer regla = reglas.get(position);

        if (regla != null)
        {
            RelativeLayout rel_celda = (RelativeLayout) v.findViewById(R.id.rel_celda);

            // The row is a third of the screen height, which is 640 px at mH=1920.
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(mW, mH/3);
            rel_celda.setLayoutParams(rparams);

            // The image is half the width and a quarter of the height, centered vertically by half
            // the spare space: at mH=1920 the top margin is (640 - 480) / 2 = 80 px.
            rparams = new RelativeLayout.LayoutParams(mW/2, mH/4);
            rparams.topMargin = (mH/3-mH/4)/2;
            icarta.setLayoutParams(rparams);

            // The video fills the other half of the row at full row height, placed right of the
            // image.
            rparams = new RelativeLayout.LayoutParams(mW/2, mH/3);
            rparams.addRule(RelativeLayout.RIGHT_OF, icarta.getId());
            vcarta.setLayoutParams(rparams);


            // Positions past 7 set no image or video, so a recycled row keeps what it showed
            // before.
            if(position==0)  {icarta.setImageResource(R.drawable.e0); }
            else if(position==1) {icarta.setImageResource(R.drawable.e1); }
            else if(position==2) {icarta.setImageResource(R.drawable.e2);  }
            else if(position==3) {icarta.setImageResource(R.drawable.e3); }
            else if(position==4) {icarta.setImageResource(R.drawable.e4); }
            else if(position==5) {icarta.setImageResource(R.drawable.t3); }
            else if(position==6) {icarta.setImageResource(R.drawable.t4);  }
            else if(position==7) {icarta.setImageResource(R.drawable.t5);   }


            // Positions 5 and 6 load regla06 and regla05 respectively; each URI addresses a raw
            // resource in this app's package by its numeric id.
            if(position==0)  {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla00));  }
            else if(position==1) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla01));  }
            else if(position==2) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla02 ));   }
            else if(position==3) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla03 )); }
            else if(position==4) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla04)); }
            else if(position==5) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla06 ));   }
            else if(position==6) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla05 ));   }
            else if(position==7) {vcarta.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.regla07)); }

            vcarta.requestFocus();
            // The start is delayed by Util.aleatorio(100, 800) milliseconds. The no-argument
            // Handler is bound to the thread calling getView, which is the UI thread, so start
            // runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vcarta.start();
                }
            },Util.aleatorio(100,800));

            // Swallow touches so the video cannot be paused or controlled
            vcarta.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Loop the video with a short pause between plays
            vcarta.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // The pause is 1000 ms, and the callback restarts the same vcarta captured
                    // from getView.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vcarta.start();
                        }
                    },1000);
                }
            });

        }


        return v;
    }


}

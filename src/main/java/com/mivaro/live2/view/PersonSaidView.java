/*
 * Flips through person quotes, one page per entry: the constructors inflate a base layout into the
 * flipper, and setData appends a page with name, quote and avatar for each entity.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.entity.model.PersonSaidEntity;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.List;

public class PersonSaidView extends ViewFlipper {
    private Context context;
    public PersonSaidView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public PersonSaidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }
    private void inflateLayout() {
        // Attaches the base layout to this flipper before any data pages are added.
        LayoutInflater.from(context).inflate(R.layout.item_person_said_flipper, this, true);
    }

    /**
     * Pages are appended after the existing children and none are removed, so two calls show both
     * sets. A null list throws at the loop.
     */
    public void setData(List<PersonSaidEntity> personSaidEntityList) {
        for (PersonSaidEntity personSaidEntity : personSaidEntityList) {
            // With a null root, the item root's own layout params are dropped, and addView applies
            // the flipper's default params.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_person_said, null);
            TextView personNameTv = (TextView) itemView.findViewById(R.id.person_name);
            personNameTv.setText(personSaidEntity.personName);
            TextView personSaidContentTv = (TextView) itemView.findViewById(R.id.person_said_content);
            personSaidContentTv.setText(personSaidEntity.personContent);
            CircleImageView personSaidImg = (CircleImageView) itemView.findViewById(R.id.person_said_image);
            // Glide loads the avatar asynchronously into the circular image view, so the page can
            // appear before its image does.
            Glide.with(context).load(personSaidEntity.personUrl).into(personSaidImg);

            addView(itemView);
        }
    }
}

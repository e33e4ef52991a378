/*
 * Shows a preference screen whose entries are inflated from the pref_calendarcolor XML resource
 * when the fragment is created.
 */
package it.gmariotti.android.example.colorpicker.calendarstock;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.brironor.robotbuilder.R;

public class SettingsPickerFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_calendarcolor);
    }
    

}

/*
 * Holds the bindable version label, built once in the constructor from the localized prefix and a
 * fixed version string; setVersion replaces it and notifies the binding.
 */
package com.dorralin.battery.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.dorralin.battery.R;

public class VersionViewModel extends BaseObservable {
    private String version;
    private Context context;

    public VersionViewModel(Context context) {
        this.context = context;

        String name = context.getString(R.string.version_prefix) + "1.3.4";
        setVersion(name);
    }

    @Bindable
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        notifyPropertyChanged(46);
    }
}

/*
 * Registers each screen with AppManager on create, removes it on destroy, and gives subclasses
 * short helpers to close the screen and show a brief toast.
 */
package com.lansazo.business.base.old;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lansazo.business.manager.AppManager;

/**
 * Base of the older version's screens (ui/*): they set their content view themselves.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    public void finishMine() {
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}

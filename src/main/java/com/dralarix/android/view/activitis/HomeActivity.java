package com.dralarix.android.view.activitis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dralarix.android.R;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.view.fragment.AccountFragment;
import com.dralarix.android.view.fragment.CartFragment;
import com.dralarix.android.view.fragment.HomeFragment;
import com.dralarix.android.view.fragment.MessagesFragment;

/**
 * Launcher: a bottom navigation over one fragment container. The tab opened first is the one
 * Common.FRCONTROL names ("home", "account" or "message"; home when empty). Cart, messages and
 * account need the stored "user_token"; without it LoginActivity opens instead.
 */
public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView bottomNavigationView;
    private Method method = new Method();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // The value is read once and cleared, so a later start (after a logout, say) opens home
        // unless its caller sets it again. Without a stored token the home tab opens.
        String control = Common.FRCONTROL;
        Common.FRCONTROL = "";
        String token = getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);
        int selected = R.id.navigation_home;
        if (token != null && "account".equals(control)) {
            selected = R.id.navigation_account;
        } else if (token != null && "message".equals(control)) {
            selected = R.id.navigation_messages;
        }
        // Calls onNavigationItemSelected, which shows the fragment.
        bottomNavigationView.setSelectedItemId(selected);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.navigation_home) {
            loadFragment(new HomeFragment());
            return true;
        }
        // The token is read on every tap, so a login done meanwhile counts.
        SharedPreferences preferences = getSharedPreferences("userData", Context.MODE_PRIVATE);
        String token = preferences.getString("user_token", null);
        if (token == null) {
            method.showToastMessage("Please Login first!", 0, HomeActivity.this);
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            // The tab stays on the one shown before.
            return false;
        }
        switch (item.getItemId()) {
            case R.id.navigation_cart:
                loadFragment(new CartFragment());
                return true;
            case R.id.navigation_messages:
                loadFragment(new MessagesFragment());
                return true;
            case R.id.navigation_account:
                loadFragment(new AccountFragment());
                return true;
        }
        return false;
    }

    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.home_fragment_container, fragment)
                .commit();
    }
}

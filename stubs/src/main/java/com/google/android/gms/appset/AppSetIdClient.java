// Stand-in for Google Play services' App Set client: an app-scoped id, made once and kept in the
// app's preferences.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class AppSetIdClient
{
    private final Context m_context;

    AppSetIdClient(Context context)
    {
        m_context = context;
    }

    public Task<AppSetIdInfo> getAppSetIdInfo()
    {
        SharedPreferences preferences = m_context.getSharedPreferences("appset", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        // The scope is always app here, while Play services can also give developer scope.
        return new Task<>(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}

/*
 * Lets one Function0 class stand in for many small callbacks: invoke() casts receiver to the type
 * its caseIndex branch expects, so a mismatched pair fails with ClassCastException. Intent-reading
 * branches return the extra or a default, the side-effect branches return Unit.INSTANCE once their
 * work is done, and the rest return the object they obtain or create.
 */
package app.settings;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import androidx.lifecycle.O_2;
import androidx.lifecycle.a0_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.brirodex.roomtemp.forecast.WeatherForecastActivity;
import com.brirodex.roomtemp.language.LanguageSelectorActivity;
import com.brirodex.roomtemp.navigation.NavigationActivity;
import com.brirodex.roomtemp.premium.PremiumActivity;
import com.brirodex.roomtemp.setting.SettingV2Activity;

import db.SharedStatement;
import kotlin.jvm.functions.Function0;
import jobs.JobSchedulers;
import jobs.SystemJobs;
import kotlin.Unit;
import app.location.LocationPrefs;
import model.WorkSpecStatement;
import model.WorkSpecStore;
import app.savedstate.LifecycleObserverAdapter;
import savedstate.SavedStateOwner;
import sqlite.SqlStatement;
import worker.Schedulers;
import worker.WorkChain;
import worker.WorkManagerCore;
import workutils.WorkEnqueuer;

import java.util.ArrayList;

// Runs one of several small actions, selected by caseIndex, on the given receiver
public final class ActionInvoker implements Function0 {
    public final int caseIndex;
    public final Object receiver;

    public ActionInvoker(int caseIndex, Object receiver) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        BaseBundle extras;
        BaseBundle extras2;
        Unit unit = Unit.INSTANCE;
        boolean defaultValue = false;
        Object receiver = this.receiver;
        switch (caseIndex) {
            // Both the intent and its extras may be null; either case, or a missing CITY_NAME,
            // yields an empty string.
            case 0:
                Intent intent = ((SettingV2Activity) receiver).getIntent();
                if (intent != null) {
                    extras = intent.getExtras();
                } else {
                    extras = null;
                }
                if (extras != null) {
                    return extras.getString("CITY_NAME", "");
                }
                return "";
            case 1:
                SavedStateOwner owner = (SavedStateOwner) receiver;
                owner.h().a(new LifecycleObserverAdapter(0, owner));
                return unit;
            case 2:
                WorkChain workChain = (WorkChain) receiver;
                WorkEnqueuer.enqueue(workChain);
                return unit;
            case 3:
                WorkManagerCore cancelWorkRunnable = (WorkManagerCore) receiver;
                Context context = cancelWorkRunnable.context;
                // On API level 34 and later every job of the scheduler from
                // JobSchedulers.getScheduler is cancelled first; on all versions each pending job
                // listed for the system jobscheduler service is then cancelled by id, and a null
                // or empty list skips that loop.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.getScheduler(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList pendingJobs = SystemJobs.getPendingJobs(context, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (JobInfo info : (ArrayList<JobInfo>) pendingJobs) {
                        SystemJobs.cancelJob(jobScheduler, info.getId());
                    }
                }
                WorkDatabase workDatabase = cancelWorkRunnable.database;
                WorkSpecStore workSpecStore = workDatabase.u();
                WorkDatabase database = (WorkDatabase_Impl) workSpecStore.database;
                database.b();
                // The stored update statement is acquired and run between database.c() and
                // database.k(); k() sits in a finally so it runs even when executeUpdate throws,
                // while p() runs only after a successful update.
                SharedStatement statement = (WorkSpecStatement) workSpecStore.updateStatement;
                SqlStatement sqlStatement = statement.acquire();
                try {
                    database.c();
                    try {
                        sqlStatement.executeUpdate();
                        database.p();
                    } finally {
                        database.k();
                    }
                } finally {
                    // The statement is released in the outer finally so it goes back to its shared
                    // holder on every path, including a failed update.
                    statement.release(sqlStatement);
                }
                // Scheduling runs only after the update completes, using the configuration,
                // database and scheduler list held by the same WorkManagerCore.
                Schedulers.schedule(cancelWorkRunnable.configuration, workDatabase, cancelWorkRunnable.schedulers);
                return unit;
            case 4:
                a0_2 viewModelStoreOwner = (a0_2) receiver;
                return O_2.f(viewModelStoreOwner);
            case 5:
                return new LocationPrefs();
            case 6:
                BaseBundle extras3 = ((WeatherForecastActivity) receiver).getIntent().getExtras();
                // Unlike branch 0, a missing extra is not mapped to an empty string:
                // String.valueOf turns the null into the text "null".
                return String.valueOf(extras3 != null ? extras3.getString("extra_lat_long_key") : null);
            case 7:
                LanguageSelectorActivity languageSelectorActivity = (LanguageSelectorActivity) receiver;
                extras2 = languageSelectorActivity.getIntent().getExtras();
                if (extras2 != null) {
                    // Returns false, boxed, when there are no extras; a missing key inside
                    // existing extras also gives false.
                    return Boolean.valueOf(extras2.getBoolean("IS_FROM_SETTING_SCREEN_CODE_KEY"));
                }
                return defaultValue;
            case 8:
                BaseBundle extras4 = ((NavigationActivity) receiver).getIntent().getExtras();
                String string = extras4 != null ? extras4.getString("destination_key") : null;
                // A null destination becomes an empty string, so callers get a non-null result.
                if (string == null) {
                    return "";
                }
                return string;
            default:
                // Any caseIndex not matched above, 9 or otherwise, lands here and reads
                // IS_FROM_ONBOARD with false as default.
                return Boolean.valueOf(((PremiumActivity) receiver).getIntent().getBooleanExtra("IS_FROM_ONBOARD", false));
        }
    }
}

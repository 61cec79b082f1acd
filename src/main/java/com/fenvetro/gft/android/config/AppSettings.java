/*
 * Reads app settings from two bundled property files and keeps the user's private preferences,
 * exposing feature flags, URLs, the installed version and a saved chart layout. Flag getters parse
 * a conf.properties value with Boolean.valueOf, so any text except a case-insensitive "true" reads
 * as false, and a missing key takes the default given at each call. saveChart and loadChart share
 * one key scheme, so a key changed in one must change in the other.
 */
package com.fenvetro.gft.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyParameterValue;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;

import java.io.InputStream;
import java.util.Properties;

/**
 * <p>
 * Application configuration settings
 *
 */
public final class AppSettings {
	/**
	 * Cached flag results; null means not yet worked out.
	 */
	private Boolean linkedOrdersEnabled;
    private Boolean hedgingEnabled;
    private Boolean aggregatePositionsEnabled;

    /**
     * Stays empty if conf.properties can't be read, so every getter then falls back to its default
     * or null.
     */
    private Properties properties = new Properties();
    /**
     * Maps a region code saved in the preferences to the text buildUrl puts into the base URL's
     * first slot.
     */
    private Properties regionProperties = new Properties();
    private final SharedPreferences prefs;
    private String version;

    public AppSettings(Context ctx) {
        prefs = ctx.getSharedPreferences("GFTprefs", Context.MODE_PRIVATE);
        // Config and version share one try, so a read error in conf.properties skips the version
        // lookup and leaves version null.
        try {
            try (InputStream in = ctx.getAssets().open("conf.properties")) {
                properties.load(in);
            }
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("GFT-UI", "Can't load version", e);
            version = "-1";
        } catch (Exception e) {
            Log.w("GFT-UI", "Can't load conf.properties, using default values ", e);
        }

        // Loaded on its own, so a missing regions.properties only leaves region lookups empty.
        try (InputStream in = ctx.getAssets().open("regions.properties")) {
            regionProperties.load(in);
        } catch (Exception e) {
            Log.w("GFT-UI", "Can't load region.properties", e);
        }
    }


    public Object getOrDefault(Object key, Object defaultValue) {
        Object obj = properties.get(key);
        return obj != null ? obj : defaultValue;
    }

    /**
     * A conf.properties value by key, or null if it is not set.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getVendor() {
        return properties.getProperty("gui.vendor");
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public String getVersion() {
        return version;
    }

    public boolean isRegionCheckEnabled() {
        return Boolean.valueOf(properties.getProperty("region.check.enabled", "false"));
    }

    /**
     * endUrl is a conf.properties key, not a path: its value and the region's text fill the two %s
     * slots of web.url.base. With base "host%s/%s", region "uk" mapped to ".co.uk" and the key's
     * value "help", the result is "host.co.uk/help"; either property missing gives null.
     */
    public String buildUrl(String endUrl) {
        String base = properties.getProperty("web.url.base");
        String end = properties.getProperty(endUrl);
        if (base == null || end == null)
            return null;

        String region = prefs.getString("region", null);
        CharSequence selectedTld = region != null ? regionProperties.getProperty(region) : null;
        // No saved region, or one absent from regions.properties, leaves the first slot empty
        // instead of printing "null".
        if (selectedTld == null) selectedTld = "";
        return String.format(base, selectedTld, end);
    }

    public boolean isDepositFundsEnabled() {
        return Boolean.valueOf(properties.getProperty("depositfunds.enabled", "true"));
    }

    private static String chartStudyKey(int i) {
		return "chart.study." + i;
	}

	/**
	 * Writes type, period name, each study and its parameters, then the symbol tracker, into one
	 * editor so all keys are committed together. Keys are indexed: the second parameter of the
	 * first study is chart.study.0.param.1.name and .value, and the .count keys tell loadChart how
	 * many to read.
	 */
	public void saveChart(ChartController controller) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("chart.type", controller.getChartType());
		editor.putString("chart.period", controller.getTimeFrame().getName());

        int studyCount = controller.getStudyCount();
        editor.putInt("chart.study.count", studyCount);
        for (int i = 0; i < studyCount; i++) {
            Study2 study = controller.getStudyAt(i);
            String keyPrefix = chartStudyKey(i);
            editor.putString(keyPrefix + ".name", study.getName());
            editor.putString(keyPrefix + ".name.localized", study.getLocalizedName());

            int paramCount = study.getParameterCount();
            editor.putInt(keyPrefix + ".param.count", paramCount);
            for (int j = 0; j < paramCount; j++) {
                String paramKeyPrefix = keyPrefix + ".param." + j;
                StudyParameterValue param = study.getParameter(j);
                editor.putString(paramKeyPrefix + ".name", param.getName());
                editor.putString(paramKeyPrefix + ".value", param.getValue());
            }
        }
        controller.getSymbolTracker().save(editor);
        editor.commit();
    }

    /**
     * First call passes false to the setter, so this stays false until
     * setLinkedOrdersEnabled(true) is called and the config also enables it.
     */
    public boolean isLinkedOrdersEnabled() {
        if (linkedOrdersEnabled == null) {
            setLinkedOrdersEnabled(false);
        }

        return linkedOrdersEnabled;
    }

	/**
	 * Stores the AND of the config flag and the argument: config "true" with argument false gives
	 * false, and a missing key forces false whatever is passed.
	 */
	public void setLinkedOrdersEnabled(boolean linkedOrdersEnabled) {
		String enabled = properties.getProperty( "linked.orders.enabled" );
		this.linkedOrdersEnabled = enabled == null ? Boolean.FALSE : Boolean.valueOf( enabled );
		this.linkedOrdersEnabled = this.linkedOrdersEnabled & linkedOrdersEnabled;
	}

	public boolean isHedgingEnabled() {
		if (hedgingEnabled == null) {
			setHedgingEnabled(false);
		}

		return hedgingEnabled;
	}

	public void setHedgingEnabled(boolean hedgingEnabled) {
		String enabled = properties.getProperty( "hedging.enabled" );
		this.hedgingEnabled = enabled == null ? Boolean.FALSE : Boolean.valueOf( enabled );
		this.hedgingEnabled = this.hedgingEnabled & hedgingEnabled;
	}

	/**
	 * @return application name from the configuration, may be null
	 */
	public String getAppName() {
		return properties.getProperty( "gui.appname" );
	}

	/**
	 * Unlike the other cached flags, a missing key means true; a present key that isn't "true"
	 * turns it off.
	 */
	public boolean isAggregatePositionsEnabled() {
		if (aggregatePositionsEnabled == null) {
			String enabled = properties.getProperty( "aggregate.positions.switch.enabled" );
			aggregatePositionsEnabled = enabled == null ? Boolean.TRUE : Boolean.valueOf( enabled );
		}
		return aggregatePositionsEnabled;
	}

	public boolean isNetting() {
		return Boolean.valueOf(properties.getProperty("netting.enabled", "false"));
	}

	public boolean isTicketSpecific() {
		return Boolean.valueOf(properties.getProperty("ticket.specific.enabled", "false"));
	}

	public boolean isModifyAllowed() {
		return Boolean.valueOf(properties.getProperty("modify.allowed", "true"));
	}

	public boolean isAggregatedMarginEnabled() {
		return Boolean.valueOf(properties.getProperty("aggregated.margin.enabled", "true"));
	}

	/**
	 * Reads the keys saveChart writes. With nothing saved it sets chart type 1 and MIN15 and adds
	 * no studies; missing names and values become empty strings. Each study goes back to its saved
	 * index, and the symbol tracker is restored last.
	 */
	public void loadChart(ChartController controller) {
		controller.setChartType(prefs.getInt("chart.type", 1));
		controller.setTimeFrame( AggregationPeriod.fromName(prefs.getString("chart.period", AggregationPeriod.MIN15.getName())) );

        int studyCount = prefs.getInt("chart.study.count", 0);
        for (int i = 0; i < studyCount; i++) {
            String keyPrefix = chartStudyKey(i);

            Study2 study = new Study2();
            study.setName( prefs.getString(keyPrefix + ".name", "") );
            study.setLocalizedName( prefs.getString(keyPrefix + ".name.localized", "") );

            int paramCount = prefs.getInt(keyPrefix + ".param.count", 0);
            for (int j = 0; j < paramCount; j++) {
                String paramKeyPrefix = keyPrefix + ".param." + j;
                StudyParameterValue param = new StudyParameterValue();
                param.setName( prefs.getString( paramKeyPrefix + ".name", "" ) );
                param.setValue(prefs.getString(paramKeyPrefix + ".value", ""));
                study.addParameter( param );
            }
            controller.setStudy(study, i);
        }
        controller.getSymbolTracker().load(prefs);
    }
}

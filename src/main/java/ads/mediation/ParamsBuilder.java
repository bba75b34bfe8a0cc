/*
 * Builds extra request parameters, choosing the source by the mode fixed at construction: screen
 * size, the tracker id held in MyTrackerHelper, or the device UI mode. Each call returns a new
 * map, which stays empty when the chosen value is unavailable.
 */
package ads.mediation;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import ads.request.RequestInfo;

// Mode 0 adds the viewport size, mode 1 the tracker id, any other mode a car-mode flag.
public final class ParamsBuilder extends LazyUtils {
	public final int mode;

	public ParamsBuilder(int mode) {
		this.mode = mode;
	}

	@Override
	public final Map buildParams(RequestInfo ri, Context ctx) {
		switch (mode) {
			case 0:
				Map<String, String> params = new HashMap<>();
				Point size = AdEventListener.getScreenSize(ctx);
				int screenW = size.x;
				int screenH = size.y;
				// A zero width or height drops both keys, so vpw and vph are always sent together
				// or not at all.
				if (screenW != 0 && screenH != 0) {
					params.put("vpw", String.valueOf(screenW));
					params.put("vph", String.valueOf(screenH));
				}
				return params;
			case 1:
				Map<String, String> map = new HashMap<>();
				String id = MyTrackerHelper.trackerId;
				// With no tracker id set yet, the map is returned empty.
				if (id != null) {
					map.put("mtr_id", id);
				}
				return map;
			default:
				Map<String, String> carInfo = new HashMap<>();
				UiModeManager uiModeManager = (UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE);
				// A missing UI mode service counts as not in car mode, so no flag is added.
				final boolean isCarMode = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
				if (isCarMode) {
					carInfo.put("isc", "1");
				}
				return carInfo;
		}
	}
}

package app.config.xml;

import app.archive.StoreException;
import org.jrobin.core.ConsolFuns;
import org.jrobin.core.RrdException;
import org.jrobin.data.Aggregates;

/**
 * The aggregates of one source over the chart range, asked by setting type
 * (an index into SETTING_NAMES).
 */
class BuildConfig {
	static final String[] SETTING_NAMES = { ConsolFuns.CF_MIN, ConsolFuns.CF_MAX, ConsolFuns.CF_AVERAGE,
			ConsolFuns.CF_FIRST, ConsolFuns.CF_LAST, ConsolFuns.CF_TOTAL };

	private Aggregates aggregates;

	BuildConfig(Aggregates aggregates) {
		this.aggregates = aggregates;
	}

	double getValue(int settingType) throws StoreException {
		try {
			return aggregates.getAggregate(SETTING_NAMES[settingType]);
		} catch (RrdException e) {
			throw new StoreException(e);
		}
	}
}

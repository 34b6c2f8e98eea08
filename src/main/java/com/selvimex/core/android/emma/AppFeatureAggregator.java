/*
 * Loads one document per feature key from the preference store and folds them into a single byte
 * document, one load at a time. aggregate resets the key cursor and starts the chain. Each load
 * result is merged into aggregatedDocument and triggers the next load. When the key list runs out,
 * the stored callback is run once and cleared. The callback field also acts as the busy flag, so a
 * second aggregate before completion throws.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.LoadCallback;
import com.selvimex.core.android.util.LoadResult;
import com.selvimex.core.android.util.StreamLoader;

import java.util.List;

public class AppFeatureAggregator {
	byte [] aggregatedDocument;
	EmmaMarshaller marshaller;
	private EmmaPreferenceStore featureSource;
	private List<String> featureNames;
	private int featureIndex;
	private Runnable callback;

	
	public AppFeatureAggregator(StreamLoader loader, EmmaMarshaller marshaller, EmmaPreferenceStore featureSource) {
		this.marshaller = marshaller;
		this.featureSource = featureSource;
		this.loader = loader;
	}
	
	public void aggregate(Runnable callback) {
		ensureIdle();
		this.callback = callback;
		this.featureNames = featureSource.getApiFeatureKeys();
		this.featureIndex = 0;
		requestNextFeature();
	}
	
	public byte [] getDocument() {
		return aggregatedDocument;
	}
	
	public boolean hasFeatures() {
		return featureNames != null && featureNames.size() > 0;
	}
	
	/**
	 * The chain ends when nextFeature runs past the list; with two keys, the third call finishes.
	 */
	final void requestNextFeature() {
		try {
			String feature = nextFeature();
			loader.load(feature, settingsCallback);	
		} catch (EmmaDefaultException e) {
			SelvimexLog.debug("CORE_APP_FEATURES_SETTINGS_AGGREGATOR", "no more app features found. calling back");
			finish();
		}
	}
	
	private void finish() {
		callback.run();
		callback = null;
	}
	
	private void ensureIdle() {
		if (callback != null) {
			throw new RuntimeException("request already in progress");
		}
	}
	
	private String nextFeature() throws EmmaDefaultException {
		try {
			String featureName = featureNames.get(featureIndex);
			featureIndex = featureIndex + 1;
			return featureName;
		} catch (IndexOutOfBoundsException e) {
			throw new EmmaDefaultException();
		}
	}
	
	private LoadCallback settingsCallback = new LoadCallback() {
		public void onResult(LoadResult result) {
			try {
				byte [] bytes = result.getBytes();
				if (aggregatedDocument == null) {
					// The first result is kept as it is, so with one key the document is exactly
					// that load's bytes.
					aggregatedDocument = bytes;
				} else {
					aggregatedDocument = marshaller.mergeDocuments(aggregatedDocument, bytes);
				}
			} catch (EmmaException e) {
				throw new Error("Could not update settings with app feature ");
			}
			requestNextFeature();
		}
	};
	
	private StreamLoader loader;
}

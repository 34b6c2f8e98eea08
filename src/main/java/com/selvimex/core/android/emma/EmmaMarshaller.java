package com.selvimex.core.android.emma;

import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.settings.model.Settings;

/**
 * Converts between Emma JSON documents and Settings objects.
 */
public interface EmmaMarshaller {

    /**
     * Updates the settings with the new document. Will only modify the settings data and will not change
     * the document metadata.
     *
     * @return id and rev from the document
     * @throws SettingsException 
     * @throws EmmaParseException 
     */
	public Revision updateSettings(Settings settings, byte [] emmadocument) throws SettingsException, EmmaParseException;
	
	/**
	 * The result is delivered later through the callback, not returned.
	 */
	public void internalizeSettings(byte [] serializedSettings, SettingsCallback callback);
	
	public byte [] serializeSettings(Settings settings) throws EmmaValidationException;
	

	/**
	 * src values replace dst values, except where both sides hold objects, which are merged
	 * recursively.
	 */
	public byte [] mergeDocuments(byte [] dst, byte [] src) throws EmmaException;
}

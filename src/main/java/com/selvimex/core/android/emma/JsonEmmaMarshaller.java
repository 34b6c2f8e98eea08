/*
 * Reads and writes Emma documents as JSON with the shared Jackson mapper. Updating locates a
 * settings instruction in the tree, takes its id and rev, and applies its settings node onto an
 * existing Settings object. Merging overlays one JSON tree onto another, internalizing hands the
 * bytes to a background task, and serializing writes Settings back to bytes.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Iterator;

public class JsonEmmaMarshaller implements EmmaMarshaller {

	public Revision updateSettings(Settings settings, byte [] document) throws SettingsException, EmmaParseException {

		try {
			// A document that does not parse surfaces as EmmaException and leaves this method as
			// SettingsException.
			JsonNode root = parseTree(document);
			JsonNode instructionNode = getSettingsInstructionNode(root);
			Revision revision = parseRevision(instructionNode);
			JsonNode instruction = getSettingsNode(instructionNode);
			// readerForUpdating writes the instruction's settings fields into the given object in
			// place; fields absent from the node keep their values.
			JacksonMapper.getMapper().readerForUpdating(settings).readValue(instruction);
			return revision;
		} catch (JsonProcessingException e) {
			throw new EmmaParseException("EmmaMarshaller: updating settings failed: " + e.getMessage());
		} catch (IOException e) {
			throw new EmmaParseException("EmmaMarshaller: updating settings failed: " + e.getMessage());
		} catch (EmmaException e) {
			SelvimexLog.debug("CORE_EMMA_MARSHALLER_IMPLEMENTATION", "Emma returned an invalid document (no instructions tag)");
			throw new SettingsException("Emma returned an invalid document (no instructions tag)");
		}
		
	}
	
	/**
	 * Recursively overlays src onto dst, mutating dst. Object children merge field by field, and
	 * any other dst child, or a missing one, is replaced by the src value. Example: dst
	 * {a:{x:1},b:2} with src {a:{y:3},b:5,c:6} gives {a:{x:1,y:3},b:5,c:6}. A scalar in src under
	 * a key whose dst value is an object leaves that object unchanged, since a scalar has no field
	 * names to iterate.
	 */
	private JsonNode mergeNodes(JsonNode dst, JsonNode src) {
	    Iterator<String> fieldNames = src.fieldNames();
	    while (fieldNames.hasNext()) {
	        String fieldName = fieldNames.next();
	        JsonNode dstChild = dst.get(fieldName);
	        if (dstChild != null && dstChild.isObject()) {
	            mergeNodes(dstChild, src.get(fieldName));
	        } else {
	            if (dst instanceof ObjectNode) {
	                JsonNode value = src.get(fieldName);
	                ((ObjectNode) dst).put(fieldName, value);
	            }
	        }
	    }

	    return dst;
	}

	public byte[] mergeDocuments(byte[] dst, byte[] src) throws EmmaException {
    	JsonNode root = parseTree(dst);
    	// The merge mutates the tree parsed from dst, which is then written out; the input arrays
    	// are not modified.
    	JsonNode merged = mergeNodes(root, parseTree(src));
    	try {
			return JacksonMapper.getMapper().writeValueAsBytes(merged);
		} catch (JsonGenerationException e) {
			throw new EmmaException("Could not merge update json");
		} catch (JsonMappingException e) {
			throw new EmmaException("Could not merge update json");
		} catch (IOException e) {
			throw new EmmaException("Could not merge update json");
		}
	}
	
	public void internalizeSettings(byte [] document, SettingsCallback callback) {
		// Returns at once; the callback runs later from the task's onPostExecute.
		new SettingsInternalizer(this, document, callback).execute();
	}
	
	public byte [] serializeSettings(Settings settings) throws EmmaValidationException  {
		try {
			ObjectMapper mapper = JacksonMapper.getMapper();
			// Turning off FAIL_ON_EMPTY_BEANS makes an object with no serializable properties
			// write as {} instead of throwing.
			mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

			return mapper.writeValueAsBytes(settings);
		} catch (JsonGenerationException e) {
			throw new EmmaValidationException(e.getMessage());
		} catch (JsonMappingException e) {
			throw new EmmaValidationException(e.getMessage());
		} catch (IOException e) {
			throw new EmmaValidationException(e.getMessage());
		}
	}

    private static Revision parseRevision(JsonNode instruction) {
		// findValue searches the whole subtree depth-first, so the first id and rev found anywhere
		// under the instruction are used.
		JsonNode id = instruction.findValue("id");
		JsonNode rev = instruction.findValue("rev");
		Revision rv = new Revision();
		rv.setId(id.asText());
		rv.setRev(rev.asText());
		return rv;
	}

    /**
     *  Returns the node with the settings json document.
     *  Assumes that the settings instruction has already been found.
     * @throws SettingsException 
     */
    private static JsonNode getSettingsNode(JsonNode instruction) throws SettingsException {
    	JsonNode root = instruction.findValue("instruction");
    	if (root == null) {
    		throw new SettingsException("Could not find root node of emma document");
    	}
    	// Returns null when the instruction has no settings field.
    	JsonNode settings = root.findValue("settings");
    	return settings;
    }

	/**
	 * Find the plausible settings instruction
	 * @throws SettingsException 
	 */
    private static JsonNode getSettingsInstructionNode(JsonNode root) throws SettingsException {
    	try {
	    	// findValues collects every field named instructions at any depth; the first whose
	    	// nested instructiontype is the text settings wins.
	    	Iterator<JsonNode> instructions = root.findValues("instructions").iterator();
	    	while (instructions.hasNext()) {
	    		JsonNode instruction = instructions.next();
	    		JsonNode instructiontype = instruction.findValue("instructiontype");
	    		if (instructiontype.textValue().equals("settings")) {
	    			return instruction;
	    		}
	    	}
    	} catch (NullPointerException e) {//missing nodes or values surface as NPE
    		throw new SettingsException("getSettingsEmmaInstructionNode(): Could not parse emma document " + e.getMessage());
    	}
    	throw new SettingsException("EmmaMarshaller: Could not found settings emma instruction");
	}

	private static JsonNode parseTree(byte[] document) throws EmmaException {
    	final JsonNode root;
		try {
			root = JacksonMapper.getMapper().readTree(document);
		} catch (JsonProcessingException e) {
			throw new EmmaException("EmmaMarshaller: could not get root node of emma document: " + e.getMessage());
		} catch (IOException e) {
			throw new EmmaException("EmmaMarshaller: could not get root node of emma document: " + e.getMessage());
		} catch (NullPointerException e) {
			throw new EmmaException("Could not get Root node of emm a document: emma document was: " + new String(document));
		}
		return root;
    }
}

/*
 * Immutable holder for one gift-area row: the date text plus view ids for its container, label and
 * value and the message template id, read by fillRow.
 */
package com.selvimex.core.android.detail.fragment.person;

public class PersonInfoRow
{
    public final String text;
    public final int containerId;
    public final int labelId;
    public final int templateId;
    public final int valueId;

    PersonInfoRow(String text, int containerId, int labelId, int valueId, int templateId)
    {
        this.text = text;
        this.containerId = containerId;
        this.labelId = labelId;
        this.valueId = valueId;
        this.templateId = templateId;
    }
}

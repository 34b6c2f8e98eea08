/*
 * Fluent builder for PersonInfoRow. Each setter stores one value and returns the same builder, so
 * calls can be chained. build() copies the current values into a new immutable row. Any id left
 * unset stays 0 and the text stays null, which fillRow treats as an unpopulated row.
 */
package com.selvimex.core.android.detail.fragment.person;

public class PersonInfoRowBuilder
{
    private String text;
    private int containerId;
    private int labelId;
    private int valueId;
    private int templateId;

    public PersonInfoRowBuilder setText(String text)
    {
        this.text = text;
        return this;
    }

    public PersonInfoRowBuilder setContainerId(int containerId)
    {
        this.containerId = containerId;
        return this;
    }

    public PersonInfoRowBuilder setLabelId(int labelId)
    {
        this.labelId = labelId;
        return this;
    }

    public PersonInfoRowBuilder setValueId(int valueId)
    {
        this.valueId = valueId;
        return this;
    }

    public PersonInfoRowBuilder setTemplateId(int templateId)
    {
        this.templateId = templateId;
        return this;
    }

    /**
     * Passes valueId before templateId to match the PersonInfoRow constructor's parameter order.
     */
    public PersonInfoRow build()
    {
        return new PersonInfoRow(text, containerId, labelId, valueId, templateId);
    }
}

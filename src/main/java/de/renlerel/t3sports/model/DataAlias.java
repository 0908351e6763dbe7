/*
 * Persists a mapping from an alias string to one data record, stored as the data type name plus
 * that record's numeric uid.
 */
package de.renlerel.t3sports.model;

import com.j256.ormlite.field.DatabaseField;

public class DataAlias {

	public static final String FIELD_DATATYPE = "datatype";
	public static final String FIELD_ALIAS = "alias";

	/**
	 * Since the alias is the id column, each alias can key at most one row.
	 */
	@DatabaseField(id=true, columnName=FIELD_ALIAS)
	String alias;
	@DatabaseField(columnName=FIELD_DATATYPE)
	String dataType;
	@DatabaseField
	int dataUid;
	
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public int getDataUid() {
		return dataUid;
	}
	public void setDataUid(int dataUid) {
		this.dataUid = dataUid;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}

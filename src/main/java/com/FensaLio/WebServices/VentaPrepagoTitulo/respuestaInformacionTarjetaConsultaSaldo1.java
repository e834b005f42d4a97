/*
 * Holds the result of the ConsultaSaldoTarjeta1 operation, built from the first child of the
 * response body. The SoapObject constructor copies each named property it finds. It accepts either
 * a SoapPrimitive, whose text is parsed, or a value that is already typed; absent or differently
 * typed properties leave the field at its default of 0, false or null. The KvmSerializable methods
 * expose the same eight fields by index 0 to 7 under the same names, and they only read.
 */
package com.FensaLio.WebServices.VentaPrepagoTitulo;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class respuestaInformacionTarjetaConsultaSaldo1 implements KvmSerializable {
	
	/**
	 * Built from the nested PropertyChanged element when the response has one.
	 */
	public PropertyChangedEventHandler propertyChanged;
	public long iCallIdField;
	public boolean iCallIdFieldSpecified1;
	public String iCallLogField ;
	public int iResultCodeField;
	public boolean iResultCodeFieldSpecified1;
	public String sResulXMLField ;
	public String sResulXMLSchemaVersionField ;
	
	public respuestaInformacionTarjetaConsultaSaldo1(){
	  
	}
	
	/**
	 * A null argument returns at once and leaves every field at its default.
	 */
	public respuestaInformacionTarjetaConsultaSaldo1(SoapObject soapObject){
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("PropertyChanged"))
		{
			// Expects PropertyChanged to be a complex element; any other value throws
			// ClassCastException to the caller.
			SoapObject j =(SoapObject) soapObject.getProperty("PropertyChanged");
			this.propertyChanged=new PropertyChangedEventHandler(j);
		}
		if (soapObject.hasProperty("iCallIdField"))
		{
			Object obj = soapObject.getProperty("iCallIdField");
			// The exact-class test means a SoapPrimitive subclass matches neither branch and
			// leaves the field unset. Text "12345" parses to 12345L, while non-numeric text such
			// as "abc" throws NumberFormatException, which ConsultaSaldoTarjeta1 catches.
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                this.iCallIdField=Long.parseLong(j.toString());
                }
			else if (obj!= null && obj instanceof Number){
                this.iCallIdField =((Number) obj).longValue();
                }

		}
		if (soapObject.hasProperty("iCallIdFieldSpecified1"))
		{
			Object obj = soapObject.getProperty("iCallIdFieldSpecified1");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean ignores case and never fails: "TRUE" gives true, while "1" or any
                // other text gives false.
                this.iCallIdFieldSpecified1=Boolean.parseBoolean(j.toString());
                }
			else if (obj!= null && obj instanceof Boolean){
                this.iCallIdFieldSpecified1 =(Boolean) obj;
                }

		}
		if (soapObject.hasProperty("iCallLogField"))
		{
			Object obj = soapObject.getProperty("iCallLogField");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                // String fields take the primitive's text unchanged.
                this.iCallLogField=j.toString();
                }
			else if (obj!= null && obj instanceof String){
                this.iCallLogField =(String) obj;
                }

		}
		if (soapObject.hasProperty("iResultCodeField"))
		{
			Object obj = soapObject.getProperty("iResultCodeField");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                // Text outside int range, such as "3000000000", throws NumberFormatException.
                this.iResultCodeField=Integer.parseInt(j.toString());
                }
			else if (obj!= null && obj instanceof Number){
                this.iResultCodeField =(Integer)obj;
                }

		}
		if (soapObject.hasProperty("iResultCodeFieldSpecified1"))
		{
			Object obj = soapObject.getProperty("iResultCodeFieldSpecified1");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                this.iResultCodeFieldSpecified1=Boolean.parseBoolean(j.toString());
                }
			else if (obj!= null && obj instanceof Boolean){
                this.iResultCodeFieldSpecified1 =(Boolean) obj;
                }

		}
		if (soapObject.hasProperty("sResulXMLField"))
		{
			Object obj = soapObject.getProperty("sResulXMLField");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                this.sResulXMLField=j.toString();
                }
			else if (obj!= null && obj instanceof String){
                this.sResulXMLField =(String) obj;
                }

		}
		if (soapObject.hasProperty("sResulXMLSchemaVersionField"))
		{
			Object obj = soapObject.getProperty("sResulXMLSchemaVersionField");
			if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
                this.sResulXMLSchemaVersionField=j.toString();
                }
			else if (obj!= null && obj instanceof String){
                this.sResulXMLSchemaVersionField =(String) obj;
                }

		}
	}

	@Override
	public String getInnerText() {
		// No inner text is kept, and setInnerText below discards its argument.
		return null;
	}
	@Override
	public void setInnerText(String s) {
		
	}
	@Override
	public Object getProperty(int index) {
		// Indexes match getPropertyInfo: 0 is PropertyChanged and 1 to 7 are the scalar fields in
		// declaration order, with numbers and booleans returned boxed. Any other index yields
		// null.
		switch(index){
			case 0:
				return this.propertyChanged;
			case 1:
				return this.iCallIdField;
			case 2:
				return this.iCallIdFieldSpecified1;
			case 3:
				return this.iCallLogField;
			case 4:
				return this.iResultCodeField;
			case 5:
				return this.iResultCodeFieldSpecified1;
			case 6:
				return this.sResulXMLField;
			case 7:
				return this.sResulXMLSchemaVersionField;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 walks
		// indices below this count when it serializes the object.
		return 8;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Indices outside 0 to 7 leave info untouched.
		switch(index){
			case 0:
				info.type = PropertyChangedEventHandler.class;
				info.name = "PropertyChanged";
				break;
			case 1:
					info.type = Long.class;
					info.name = "iCallIdField";
					break;
			case 2:
					info.type = PropertyInfo.BOOLEAN_CLASS;
					info.name = "iCallIdFieldSpecified1";
					break;
			case 3:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "iCallLogField";
					break;
			case 4:
					info.type = PropertyInfo.INTEGER_CLASS;
					info.name = "iResultCodeField";
					break;
			case 5:
					info.type = PropertyInfo.BOOLEAN_CLASS;
					info.name = "iResultCodeFieldSpecified1";
					break;
			case 6:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "sResulXMLField";
					break;
			case 7:
					info.type = PropertyInfo.STRING_CLASS;
					info.name = "sResulXMLSchemaVersionField";
					break;
		}
	}
	/**
	 * Discards the value, so fields change only through the SoapObject constructor or direct
	 * assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
}

package com.FensaLio.WebServices.VentaPrepagoTitulo;

import org.ksoap2.serialization.SoapObject;

/**
 * The response's PropertyChanged element. It carries no fields that the client reads.
 */
public class PropertyChangedEventHandler {

	public PropertyChangedEventHandler(SoapObject soapObject){
	}
}

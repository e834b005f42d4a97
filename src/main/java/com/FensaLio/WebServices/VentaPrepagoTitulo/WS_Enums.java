/*
 * Holds the SoapProtocolVersion enum, which declares no constants.
 */
package com.FensaLio.WebServices.VentaPrepagoTitulo;

public class WS_Enums {

	public enum SoapProtocolVersion {
	}
}

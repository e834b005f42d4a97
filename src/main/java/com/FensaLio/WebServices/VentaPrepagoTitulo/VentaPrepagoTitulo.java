/*
 * Calls two operations of a SOAP 1.1 web service through ksoap2. Each synchronous method puts its
 * arguments into a request as named properties and posts it to url with timeOut via
 * HttpTransportSE. It wraps the first child of the response in a response object, and returns null
 * on a SOAP fault, an exception or an empty response; faults and exceptions are also reported to
 * eventHandler when one is set. Each Async method runs its synchronous counterpart inside an
 * AsyncTask and relays start, end and result through eventHandler. url, timeOut and eventHandler
 * are read when each request runs.
 */
package com.FensaLio.WebServices.VentaPrepagoTitulo;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class VentaPrepagoTitulo {
	public String url = "http://transport-service.example:50081/VENTAPREPAGOTITULO/VentaPrepagoTitulo.svc?wsdl";
	public String NAMESPACE="http://tempuri.org/";
	/**
	 * Milliseconds, passed straight to HttpTransportSE. The first three constructors set 5000,
	 * while setTimeOut and the three-argument constructor take seconds.
	 */
	public int timeOut;

	/**
	 * Receives request callbacks. The synchronous methods check it for null, but the AsyncTask
	 * callbacks call it without a check.
	 */
	public IFensaLioEvents eventHandler;
	public WS_Enums.SoapProtocolVersion soapVersion;
	
	public VentaPrepagoTitulo(){
		  timeOut=5000;
	}
	
	public VentaPrepagoTitulo(IFensaLioEvents eventHandler){
	   this.eventHandler=eventHandler;
	   timeOut=5000;

	}
	
	public VentaPrepagoTitulo(IFensaLioEvents eventHandler,String url){
	   this.eventHandler=eventHandler;
		  timeOut=5000;this.url=url;
	}
	
 
	/**
	 * timeOut here is in seconds: 30 becomes 30000 ms.
	 */
	public VentaPrepagoTitulo(IFensaLioEvents eventHandler,String url,int timeOut){
	   this.eventHandler=eventHandler;
		  this.timeOut=timeOut*1000;this.url=url;
	}
	
	/**
	 * Takes seconds and stores milliseconds, so 10 becomes 10000. It applies from the next
	 * request, because each call creates its own transport.
	 */
	public void setTimeOut(int timeOut){
		this.timeOut=timeOut*1000;
	}
	
	public void setUrl(String url){
	  this.url=url;
	}
	
	
	/**
	 * Fails fast when no handler is set, because the task's callbacks call the handler directly.
	 */
	public void ConsultaSaldo1Async(final String sNumeroTTP) throws Exception{
		if(this.eventHandler==null)
		throw new Exception("Async Methods Requires IFensaLioEvents");
		this.ConsultaSaldo1Async(sNumeroTTP,null);
	}

	/**
	 * Callbacks run in this order: FensaLioStartedRequest, then the SOAP call on a worker thread,
	 * then FensaLioEndedRequest and, for a non-null result only, FensaLioFinished. Faults and
	 * exceptions are reported from inside ConsultaSaldo1, so they arrive on the worker thread, not
	 * the UI thread.
	 */
	public void ConsultaSaldo1Async(final String sNumeroTTP, final List<HeaderProperty> headers) throws Exception{

		new AsyncTask<Void, Void, respuestaVentaPrepagoTituloConsultaSaldo1>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected respuestaVentaPrepagoTituloConsultaSaldo1 doInBackground(Void... params) {
				return ConsultaSaldo1(sNumeroTTP,headers);
			}

			@Override
			protected void onPostExecute(respuestaVentaPrepagoTituloConsultaSaldo1 result){
				eventHandler.FensaLioEndedRequest();
				// A null result from a fault, an exception or an empty response ends the request
				// without a FensaLioFinished call.
				if(result != null)
					eventHandler.FensaLioFinished("ConsultaSaldo1", result);
			}

		}.execute();

	}

	public respuestaVentaPrepagoTituloConsultaSaldo1 ConsultaSaldo1(String sNumeroTTP){
		return ConsultaSaldo1(sNumeroTTP,null);
	}

	/**
	 * Returns the parsed response or null. It blocks on network I/O, which Android does not allow
	 * on the main thread, so call it from a worker or through the Async variant.
	 */
	public respuestaVentaPrepagoTituloConsultaSaldo1 ConsultaSaldo1(String sNumeroTTP, List<HeaderProperty> headers){
		final String METHOD_NAME = "ConsultaSaldo1";
		final String SOAP_ACTION="http://tempuri.org/IVentaPrepagoTitulo/ConsultaSaldo1";
		// 110 = SOAP 1.1
		SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
		// implicitTypes leaves out xsi:type attributes, and dotNet switches ksoap2 to the encoding
		// that .NET services expect.
		soapEnvelope.implicitTypes=true;
		soapEnvelope.dotNet=true;

		SoapObject soapReq=new SoapObject("http://tempuri.org/",METHOD_NAME);
		soapReq.addProperty("sNumeroTTP", sNumeroTTP);
		soapEnvelope.setOutputSoapObject(soapReq);
		// A fresh transport per call picks up the current url and timeOut.
		HttpTransportSE httpTransport=new HttpTransportSE(url,timeOut);
	    try
	    {

	    	// A non-null headers list is sent as extra HTTP headers; null uses the plain call.
	    	if(headers!=null){
	    		httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
	    		}
	    	else{
	    		httpTransport.call(SOAP_ACTION, soapEnvelope);
	    	}
	        // bodyIn holds the parsed response body, or a SoapFault when the server answered with
	        // a fault.
	        Object retObj= soapEnvelope.bodyIn;
	        if (retObj instanceof SoapFault){
	        	SoapFault fault = (SoapFault)retObj;
	        	Exception ex=new Exception(fault.faultstring);
	            // The fault is only reported, not thrown, and control falls through to return
	            // null.
	            if(this.eventHandler!=null)
	            	this.eventHandler.FensaLioFinishedWithException(ex);
	        	}
	        else{
	        	SoapObject result=(SoapObject)retObj;
	        	// The response wrapper carries the result as its first child, so a body with no
	        	// children yields null without any callback. A body that is not a SoapObject
	        	// throws ClassCastException, which the catch below handles.
	        	if(result.getPropertyCount()>0){
		            SoapObject j =(SoapObject) result.getProperty(0);
		            return new respuestaVentaPrepagoTituloConsultaSaldo1(j);
	        	}
	        }
	        
	    }
	    catch (final Exception e)
	    {
	        // Network errors, timeouts and parse or cast failures all end here. Each is reported
	        // to the handler when one is set, printed, and turned into a null return.
	        if(this.eventHandler!=null)
	        	this.eventHandler.FensaLioFinishedWithException(e);
	        e.printStackTrace();
	    }	
		return null;
	}

	/**
	 * Same handler precondition as ConsultaSaldo1Async.
	 */
	public void ConsultaSaldoTarjeta1Async(final String sNumeroTP, final String sLenguaje, final String sTipoApp) throws Exception{
		if(this.eventHandler==null)
		throw new Exception("Async Methods Requires IFensaLioEvents");
		this.ConsultaSaldoTarjeta1Async(sNumeroTP,sLenguaje,sTipoApp,null);
	}

	/**
	 * Mirrors ConsultaSaldo1Async with three arguments and reports the result under the name
	 * ConsultaSaldoTarjeta1.
	 */
	public void ConsultaSaldoTarjeta1Async(final String sNumeroTP, final String sLenguaje, final String sTipoApp, final List<HeaderProperty> headers) throws Exception{

		new AsyncTask<Void, Void, respuestaInformacionTarjetaConsultaSaldo1>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected respuestaInformacionTarjetaConsultaSaldo1 doInBackground(Void... params) {
				return ConsultaSaldoTarjeta1(sNumeroTP,sLenguaje,sTipoApp,headers);
			}

			@Override
			protected void onPostExecute(respuestaInformacionTarjetaConsultaSaldo1 result){
				eventHandler.FensaLioEndedRequest();
				if(result != null)
					eventHandler.FensaLioFinished("ConsultaSaldoTarjeta1", result);
			}

		}.execute();

	}

	public respuestaInformacionTarjetaConsultaSaldo1 ConsultaSaldoTarjeta1(String sNumeroTP, String sLenguaje, String sTipoApp){
		return ConsultaSaldoTarjeta1(sNumeroTP,sLenguaje,sTipoApp,null);
	}

	/**
	 * Same request, fault and null handling as ConsultaSaldo1, with three string properties
	 * instead of one.
	 */
	public respuestaInformacionTarjetaConsultaSaldo1 ConsultaSaldoTarjeta1(String sNumeroTP, String sLenguaje, String sTipoApp, List<HeaderProperty> headers){
		final String METHOD_NAME = "ConsultaSaldoTarjeta1";
		final String SOAP_ACTION="http://tempuri.org/IVentaPrepagoTitulo/ConsultaSaldoTarjeta1";
		// 110 = SOAP 1.1
		SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(110);
		soapEnvelope.implicitTypes=true;
		soapEnvelope.dotNet=true;

		SoapObject soapReq=new SoapObject("http://tempuri.org/",METHOD_NAME);
		// Properties are serialized in the order they are added: sNumeroTP, sLenguaje, sTipoApp.
		soapReq.addProperty("sNumeroTP", sNumeroTP);
		soapReq.addProperty("sLenguaje", sLenguaje);
		soapReq.addProperty("sTipoApp", sTipoApp);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport=new HttpTransportSE(url,timeOut);
	    try
	    {

	    	if(headers!=null){
	    		httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
	    		}
	    	else{
	    		httpTransport.call(SOAP_ACTION, soapEnvelope);
	    	}
	        Object retObj= soapEnvelope.bodyIn;
	        if (retObj instanceof SoapFault){
	        	SoapFault fault = (SoapFault)retObj;
	        	Exception ex=new Exception(fault.faultstring);
	            if(this.eventHandler!=null)
	            	this.eventHandler.FensaLioFinishedWithException(ex);
	        	}
	        else{
	        	SoapObject result=(SoapObject)retObj;
	        	// As in ConsultaSaldo1, only the first child of the response wrapper is read.
	        	if(result.getPropertyCount()>0){
		            SoapObject j =(SoapObject) result.getProperty(0);
		            return new respuestaInformacionTarjetaConsultaSaldo1(j);
	        	}
	        }
	        
	    }
	    catch (final Exception e)
	    {
	        if(this.eventHandler!=null)
	        	this.eventHandler.FensaLioFinishedWithException(e);
	        e.printStackTrace();
	    }	
		return null;
	}
}

/*
 * Routes the game's ad calls to a set of ad-network wrappers, kept in a map keyed by network name.
 * Create must run first: it stores the owning activity and builds and starts each wrapper. Until
 * then the map is empty, so every query returns false and every action does nothing. Per-network
 * methods look up one wrapper by key, while the parameterless forms walk all wrappers. Any
 * exception from a wrapper is caught and dropped, so it becomes a false result or a skipped call.
 */
package com.garratro.bite;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public class AdManager 
{
	/**
	 * AdMobWrapper tests these values as bit flags in IsAdReady and DisplayAd, so a type of 3
	 * covers both kinds there.
	 */
	public static int REWARDED_VIDEO = 1;
	public static int INTERSTITIAL_VIDEO = 2;
	
	private boolean mDebug = false;
	private BiteNativeActivity m_rOwner;
	private HashMap<String, IAdSDK> m_mNetworks;
	static boolean locationInEeaOrUnknown = true;
	static boolean consentGranted = false;

	// build flags
	private static boolean m_bDisableADS = false;
	
	public AdManager()
	{
		m_mNetworks = new HashMap<String, IAdSDK>();
	}

	public boolean isCreated()
	{
		return (m_rOwner != null);
	}
	
	public void Create(BiteNativeActivity rOwner)
	{
		// When ads are disabled the owner stays null, so isCreated reports false and the network
		// map stays empty.
		if(m_bDisableADS)
			return;

		m_rOwner = rOwner;
		
		CreateSDKs();
	}

	private void CreateSDKs()
	{
		m_rOwner.isTV();

		// These keys are the strings callers pass as strNetwork. An unknown key makes the
		// per-network methods return false; RequestAd logs it and returns instead.
		IAdSDK sdIron = new IronSourceWrapper();
		m_mNetworks.put("ironsource", sdIron);

		IAdSDK sdAdMob = new AdMobWrapper();
		m_mNetworks.put("admob", sdAdMob);

		IAdSDK sdUnity = new UnityAdsWrapper();
		m_mNetworks.put("unityads", sdUnity);
		
		// Each Create call is wrapped on its own, so one wrapper throwing does not stop the others
		// from starting.
		Iterator<IAdSDK> it = m_mNetworks.values().iterator(); 
		while(it.hasNext())
		{
			IAdSDK sdIter = it.next();
			try 
			{
				sdIter.Create(m_rOwner);
			}
			catch(Exception e2) 
			{
			}
		}
	}
	
	/**
	 * Checks only for rewarded video and returns true as soon as any one network has such an ad
	 * loaded.
	 */
	boolean IsAdReady()
	{
		try
		{
			Iterator<IAdSDK> it = m_mNetworks.values().iterator();  
			while(it.hasNext())
			{
				IAdSDK sdIter = it.next();
				if(sdIter.IsAdReady(REWARDED_VIDEO))
					return true;
			}
		}
		catch(Exception e2) 
		{
		}

		return false;
	}
	
	boolean IsAdReady(String strNetwork, int eType)
	{
		IAdSDK adNet = m_mNetworks.get(strNetwork);
		
		if(adNet == null)
			return false;

		boolean bAd = false;
		
		try
		{
			bAd = adNet.IsAdReady(eType);	
		}
		catch(Exception e2) 
		{
		}
		
		return bAd;
	}

	public boolean DisplayAd()
	{
		try
		{
			// HashMap iteration does not follow insertion order, so which network is shown first
			// when several are ready is not fixed.
			Iterator<IAdSDK> it = m_mNetworks.values().iterator();  
			while(it.hasNext())
			{
				IAdSDK sdIter = it.next();
				if(sdIter.IsAdReady(REWARDED_VIDEO))
				{
					sdIter.DisplayAd(REWARDED_VIDEO);
					return true;
				}
			}
		}
		catch(Exception e2) 
		{
		}
		return false;
	}
		
	public boolean DisplayAd(String strNetwork, int eType)
	{
		LOGi("DisplayAd: " + strNetwork + ", type: " + eType);

		IAdSDK adNet = m_mNetworks.get(strNetwork);
		
		if(adNet == null)
			return false;

		boolean bAd = false;
		
		try
		{
			bAd = adNet.DisplayAd(eType);
		}
		catch(Exception e2) 
		{
		}
		
		return bAd;
	}
	
	public void RequestAd(String strNetwork, int eType)
	{
		LOGi("RequestAd: " + strNetwork + ", eType: " + eType);

		IAdSDK adNet = m_mNetworks.get(strNetwork);

		if(adNet == null)
		{
			LOGi("RequestAd: Could not find network: " + strNetwork + ", eType: " + eType);
			return;
		}
		
		try
		{
			adNet.RequestAd(eType);
		}
		catch(Exception e2) 
		{
		}
	}
	
	public boolean IsInitialized(String strNetwork)
	{
		IAdSDK adNet = m_mNetworks.get(strNetwork);
		
		if(adNet == null)
			return false;

		boolean bInit = false;
		
		try
		{
			bInit = adNet.IsInitialized();
		}
		catch(Exception e2) 
		{
		}
		
		return bInit;
	}
	
	/**
	 * ORs the flags, so the result is true when at least one network is initialized; with an empty
	 * map it is false.
	 */
	public boolean IsInitialized()
	{
		boolean bInit = false;

		Iterator<IAdSDK> it = m_mNetworks.values().iterator();  
		while(it.hasNext())
		{
			IAdSDK sdIter = it.next();
			
			try
			{
				bInit |= sdIter.IsInitialized();
			}
			catch(Exception e2) 
			{
			}
		}

		LOGi("IsInitialized: " + bInit);

		return bInit;
	}

	public void onResume()
	{
		Iterator<IAdSDK> it = m_mNetworks.values().iterator();  
		while(it.hasNext())
		{
			IAdSDK sdIter = it.next();
			try
			{
				sdIter.onResume();
			}
			catch(Exception e) 
			{
			}
		}
	}

	public void onPause()
	{
		Iterator<IAdSDK> it = m_mNetworks.values().iterator();  
		while(it.hasNext())
		{
			IAdSDK sdIter = it.next();
			try
			{
				sdIter.onPause();
			}
			catch(Exception e) 
			{
			}
		}
	}
	
	private void LOGi(String strMessage)
	{
		// mDebug is false and nothing in this class sets it, so these log calls print nothing.
		if(!mDebug)
			return;

		Log.i("AdManager", "<AD><AdManager> " + strMessage);
	}
}

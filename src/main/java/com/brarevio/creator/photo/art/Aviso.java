package com.brarevio.creator.photo.art;

/**
 * Ajustes de publicidad: los proveedores de banner e intersticial, en orden, y el contador de
 * intersticiales fallidos, que elige el proveedor siguiente.
 */
public class Aviso {
	public static String[] interstitialProviders = { "admob" };
	public static String[] bannerProviders = { "admob" };
	public static int intentosFallidos = 0;
}

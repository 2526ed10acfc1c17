package com.Lanberex.OEAndroid;

/** Handler for engine events that a host registers through Engine.RegisterExternalEventHandler. */
public interface EngineEvents
{
}

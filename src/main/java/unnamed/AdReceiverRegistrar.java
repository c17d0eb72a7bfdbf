/*
 * Registers one AdReceiver at runtime for package-added broadcasts, and only when
 * ComponentChecker.isReceiverDeclared reports that it is not already declared. The application
 * context is used so that the registration is not tied to a short-lived caller. The static
 * receiver field makes later calls no-ops. Any failure is swallowed and leaves the field null, so
 * a later call tries again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.youmi.android.AdReceiver;

public class AdReceiverRegistrar {

	private static AdReceiver receiver;

	public synchronized static void registerAdReceiver( Context context ) {
		try {

			boolean canUse = ( null != context ) ;
			if( canUse ) {
				// getApplicationContext can return null, so the check is repeated.
				context = context.getApplicationContext();
				canUse = ( null != context ) ;
			}

			if( canUse ) {
				canUse = !ComponentChecker.isReceiverDeclared( context, AdReceiver.class );
				if( canUse ) {
					if ( null == receiver ) {
						
						AdReceiver tReceiver = new AdReceiver();
						IntentFilter filter = new IntentFilter();
						filter.addAction( Intent.ACTION_PACKAGE_ADDED );
						// Package broadcasts carry a package: data URI, and a filter without this
						// scheme would match none of them.
						filter.addDataScheme( "package" );
						context.registerReceiver( tReceiver , filter );
						
						// Stored only after registerReceiver returns, so a failed registration is
						// retried on the next call.
						receiver = tReceiver;
						
					}
				}
			}
			
		} catch ( Throwable ignored ) {

		}

	}

}

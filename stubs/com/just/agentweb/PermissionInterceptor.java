// Stands in for AgentWeb (com.just.agentweb): the hook that may veto a page's permission request.
// The app sets none and this stand-in asks for no permission, so it has no members here.
package com.just.agentweb;

public interface PermissionInterceptor {
}

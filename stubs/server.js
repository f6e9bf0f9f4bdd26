// Stand-in for the company's inventory database (a Firebase realtime database with password
// sign-in), for local runs and tests only. firebase-server keeps the tree and speaks the realtime
// protocol of the Java client, and serves GET/PUT of /<path>.json; this script adds the client's
// password sign-in on the same port, checked against the accounts of a seed file.
// usage: node server.js [PORT] [SEED_JSON]
const fs = require('fs');
const path = require('path');
const url = require('url');
const FirebaseServer = require('firebase-server');

const port = Number(process.argv[2] || 5000);
const seed = JSON.parse(fs.readFileSync(process.argv[3] || path.join(__dirname, 'seed.json'), 'utf8'));

const server = new FirebaseServer({ port, address: '127.0.0.1', rest: true }, 'localhost:' + port, seed.data);

function base64url(value) {
    return Buffer.from(JSON.stringify(value)).toString('base64').replace(/=+$/, '').replace(/\+/g, '-').replace(/\//g, '_');
}

function signIn(query, response) {
    const account = seed.accounts.find((a) => a.email === query.email && a.password === query.password);
    let body;
    if (account) {
        const auth = { uid: account.uid, provider: 'password' };
        const iat = Math.floor(Date.now() / 1000);
        const token = base64url({ typ: 'JWT', alg: 'none' }) + '.' + base64url({ v: 0, d: auth, iat }) + '.';
        body = { token, uid: account.uid, provider: 'password', auth, expires: iat + 86400 };
    } else {
        body = { error: { code: 'INVALID_PASSWORD', message: 'The specified password is incorrect.' } };
    }
    response.writeHead(200, { 'Content-Type': 'application/json' });
    response.end(JSON.stringify(body));
}

// firebase-server's REST handler stays for every request but the sign-in.
const rest = server.https.listeners('request')[0];
server.https.removeAllListeners('request');
server.https.on('request', (request, response) => {
    const parts = url.parse(request.url, true);
    if (/^\/v2\/[^/]+\/auth\/password$/.test(parts.pathname)) {
        signIn(parts.query, response);
    } else {
        rest(request, response);
    }
});
console.log('inventory database stand-in listening on http://localhost:' + port);

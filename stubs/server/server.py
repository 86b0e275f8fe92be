"""Stand-in for the app's two servers, for local runs and tests only (not the real service).

    python3 stubs/server/server.py [--port N]

Serves on 127.0.0.1: the backend under /backend/ and the intervention service under
/intervention-service/ (point the app at them with -Drainbow.backend.url=http://127.0.0.1:N/backend/
and -Drainbow.intervention.url=http://127.0.0.1:N/intervention-service/), and the documents and
reports under /files/. Answers come from data.json beside this file and from what the app sends,
which is kept in memory until the server stops. Document images and PDFs are generated at start.
"""
import argparse, copy, hashlib, json, os, re, struct, sys, threading, zlib
from datetime import datetime
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
TECHS = {t['id']: t for t in DATA['technicians']}
CATEGORIES = {c['id']: c for c in DATA['categories']}
AFFAIRS = {a['id']: a for a in DATA['affairs']}
INTERVENTIONS = {i['id']: i for i in DATA['interventions']}
MACHINES = {m['seriesNumber']: m for m in DATA['machines']}
MACHINE_STATES = ('stock', 'truck', 'site', 'maintenance')
# Entity fields a saved intervention may update; everything sent is kept under 'saved' as well.
SAVED_FIELDS = ('people_present', 'disorder_comment', 'measures', 'synthesis_constative', 'synthesis_followed',
                'synthesis_quotation', 'quotation_comment', 'quotation_type', 'is_embellishment', 'consumption',
                'is_disassembly', 'synthesis_new_passage', 'new_passage_type', 'new_passage_date', 'synthesis_role',
                'synthesis_usage', 'synthesis_acheve', 'synthesis_quits', 'synthesis_rate', 'end_hour')
FILES = {}  # name -> (content type, bytes): generated documents and reports, uploaded media
LOCK = threading.Lock()


class HttpError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


def pdf(lines):
    """A one-page PDF showing the given lines in Helvetica."""
    text = ''.join('(%s) Tj T* ' % l[:95].replace('\\', '\\\\').replace('(', '\\(').replace(')', '\\)') for l in lines[:60])
    stream = ('BT /F1 11 Tf 14 TL 50 800 Td %sET' % text).encode('cp1252', 'replace')
    objs = [b'<< /Type /Catalog /Pages 2 0 R >>', b'<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
            b'<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>',
            b'<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>',
            b'<< /Length %d >>\nstream\n%s\nendstream' % (len(stream), stream)]
    out, offsets = bytearray(b'%PDF-1.4\n'), []
    for n, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += b'%d 0 obj\n%s\nendobj\n' % (n, obj)
    xref = len(out)
    out += b'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1) + b''.join(b'%010d 00000 n \n' % o for o in offsets)
    out += b'trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)
    return bytes(out)


def png(seed, w=32, h=24):
    """A small gradient PNG whose colour depends on seed."""
    r, g, b = hashlib.md5(seed.encode()).digest()[:3]
    raw = b''.join(b'\0' + b''.join(bytes((r, (g + 8 * y) % 256, (b + 8 * x) % 256)) for x in range(w)) for y in range(h))
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def add_file(name, title):
    if name not in FILES:
        FILES[name] = ('image/png', png(name)) if name.endswith('.png') else ('application/pdf', pdf([title, '', 'Document : ' + name]))


def tech_name(tech_id):
    t = TECHS.get(tech_id)
    return '%s %s' % (t['firstname'], t['lastname']) if t else ''


def make_report(inter):
    """Writes the PDF report of a completed intervention and points the intervention at it."""
    affair = AFFAIRS[inter['affair']]
    lines = ["Rapport d'intervention n° %s" % inter['id'], '', 'Affaire : ' + affair['affair_number'],
             'Catégorie : ' + CATEGORIES[affair['intervention_category']]['label'],
             'Adresse : %(address)s, %(postal_code)s %(city)s' % affair['intervention_address'],
             'Date : %s %s - %s' % (inter['start_date'], inter['start_hour'], inter.get('end_hour', '')),
             'Techniciens : ' + ', '.join(filter(None, (tech_name(inter['technician_1']), tech_name(inter['technician_2'])))),
             'État : ' + inter['state'], '']
    sent = inter.get('saved', inter)
    lines += ['%s : %s' % (k, v) for k, v in sent.items() if k in SAVED_FIELDS and v not in (None, '', [], False)]
    lines += ['Processus : %s' % p.get('name') for p in sent.get('processes') or []]
    lines += ['Désordre : %s' % (d.get('name') or d.get('comment')) for d in sent.get('disasters') or []]
    lines += ['Document signé : %s (%s)' % (d.get('system_document_id'), d.get('name')) for d in sent.get('doc_to_sign') or []]
    lines += ['Média : ' + m for m in inter.get('medias', [])]
    inter['report'] = 'rapport_intervention_%s.pdf' % inter['id']
    FILES[inter['report']] = ('application/pdf', pdf(lines))


for a in DATA['affairs']:
    for d in a['documents']:
        add_file(d['file'], 'Affaire ' + a['affair_number'])
for i in DATA['interventions']:
    for d in i['doc_to_sign']:
        add_file(d['file'], 'Document à signer : ' + d['system_document_id'])
    if i['state'] in ('completed', 'completed_without_sign'):
        make_report(i)


def public_tech(tech_id):
    t = TECHS.get(tech_id)
    return {k: v for k, v in t.items() if k != 'password_md5'} if t else None


def show_intervention(inter, base):
    """The intervention in the JSON shape that RequestIntervention.deserialize reads."""
    url = lambda name: base + '/files/' + quote(name)
    out = {k: copy.deepcopy(v) for k, v in inter.items() if k not in ('affair', 'report', 'saved', 'medias', 'technician_1', 'technician_2')}
    affair = copy.deepcopy(AFFAIRS[inter['affair']])
    out['intervention_category'] = CATEGORIES[affair.pop('intervention_category')]
    out['customer'] = affair.pop('customer')
    affair['documents'] = [{'name': url(d['file']), 'origin_name': d['file']} for d in affair['documents']]
    out['affair'] = affair
    out['technician_1'], out['technician_2'] = public_tech(inter['technician_1']), public_tech(inter['technician_2'])
    out['doc_to_sign'] = [{'id': d['id'], 'system_document_id': d['system_document_id'], 'link': url(d['file'])} for d in inter['doc_to_sign']]
    out['history'] = [{'id': h, 'start_date': INTERVENTIONS[h]['start_date'], 'url': url(INTERVENTIONS[h]['report'])}
                      for h in inter['history'] if 'report' in INTERVENTIONS.get(h, {})]
    out['url'] = url(inter['report']) if 'report' in inter else None
    return out


def pick(body, key):
    """body's value for key; None when it is missing or empty."""
    return body[key] if body.get(key) not in (None, '') else None


def intervention_of(raw_id):
    inter = INTERVENTIONS.get(int(raw_id)) if str(raw_id).isdigit() else None
    if inter is None:
        raise HttpError(404, 'Erreur 0042 : intervention %s inconnue' % raw_id)
    return inter


def login(body, q, base):
    tech = next((t for t in TECHS.values() if t['mail'].lower() == str(body.get('login', '')).strip().lower()), None)
    if tech is None or tech['password_md5'] != str(body.get('password', '')).lower():
        raise HttpError(401, 'Identifiant ou mot de passe incorrect')
    return {'response': public_tech(tech['id'])}


def reset_password(body, q, base):
    tech = next((t for t in TECHS.values() if t['mail'].lower() == str(body.get('login', '')).strip().lower()), None)
    if tech is None:
        raise HttpError(404, 'Aucun compte ne correspond à cet identifiant')
    return {'response': True, 'message': 'Un e-mail de réinitialisation a été envoyé à ' + tech['mail']}


def find_machine(series):
    if series not in MACHINES:
        raise HttpError(404, 'Aucune machine ne correspond au numéro de série %s' % series)
    return MACHINES[series]


def scan_machine(body, q, base):
    machine = find_machine(q.get('series_number', [''])[0])
    shown = {k: v for k, v in machine.items() if k != 'name'}
    shown.update(scanDatetime=datetime.now().strftime('%Y-%m-%d %H:%M:%S'), lat=q.get('lat', [''])[0], lng=q.get('lng', [''])[0],
                 techId=int(q.get('tech_id', ['0'])[0] or 0))
    return {'machine_name': machine['name'], 'machine': shown}


def save_machine(body, q, base):
    machine = find_machine(body.get('seriesNumber'))
    if body.get('state') not in MACHINE_STATES:
        raise HttpError(400, 'État de machine inconnu : %s' % body.get('state'))
    machine.update({k: v for k, v in body.items() if k in machine and k != 'seriesNumber'})
    return {'response': True}


def planning(body, q, base):
    tech_id, date = pick(body, 'user_id'), pick(body, 'date')
    if tech_id not in TECHS:
        raise HttpError(404, 'Technicien %s inconnu' % tech_id)
    if not date:
        raise HttpError(400, 'Date manquante')
    found = [i for i in INTERVENTIONS.values() if tech_id in (i['technician_1'], i['technician_2']) and i['start_date'].startswith(date)]
    return {'message': '', 'response': [show_intervention(i, base) for i in sorted(found, key=lambda i: (i['start_date'], i['start_hour']))]}


def save_interventions(body, q, base):
    sent = body.get('interventions') or []
    if not sent:
        raise HttpError(400, 'Aucune intervention à enregistrer')
    for s in sent:
        if intervention_of(s.get('id'))['state'] in ('completed', 'completed_without_sign'):
            raise HttpError(409, "Erreur 0084 : l'intervention %s est déjà terminée" % s.get('id'))
    for s in sent:
        inter = intervention_of(s['id'])
        inter.update({k: v for k, v in s.items() if k in SAVED_FIELDS}, saved=s)
        inter['state'] = s['state'] if s.get('state') in ('completed', 'completed_without_sign') else 'completed'
        make_report(inter)
    return {'message': '', 'response': True}


def new_intervention(body, q, base):
    tech_id, affair_id, date = pick(body, 'tech_id'), pick(body, 'affair_id'), pick(body, 'start_date')
    if tech_id not in TECHS or affair_id not in AFFAIRS:
        raise HttpError(404, 'Technicien %s ou affaire %s inconnu' % (tech_id, affair_id))
    if not re.fullmatch(r'\d{4}-\d\d-\d\d', str(date)):
        raise HttpError(400, 'Date de début invalide : %s' % date)
    parent = INTERVENTIONS.get(pick(body, 'parent_id'))
    new_id = max(INTERVENTIONS) + 1
    INTERVENTIONS[new_id] = {'id': new_id, 'affair': affair_id, 'technician_1': tech_id, 'technician_2': None, 'state': 'planned',
                             'type_assechement': pick(body, 'wdr_type'), 'start_date': date,
                             'start_hour': pick(body, 'start_hour') or '', 'end_date': pick(body, 'end_date') or date,
                             'end_hour': pick(body, 'end_hour') or '', 'doc_to_sign': [],
                             'history': parent['history'] + [parent['id']] if parent else []}
    return {'message': '', 'response': True}


def save_media(inter_id, ctype, raw):
    inter = intervention_of(inter_id)
    msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + raw)
    parts = {p.get_param('name', header='content-disposition'): p for p in msg.iter_parts()} if msg.is_multipart() else {}
    if 'media' not in parts:
        raise HttpError(400, 'Fichier "media" manquant')
    name = (parts['name'].get_content().strip() if 'name' in parts else '') or 'media_%d' % len(FILES)
    stored = re.sub(r'[^\w.-]', '_', name + os.path.splitext(parts['media'].get_filename() or '')[1])
    FILES[stored] = (parts['media'].get_content_type(), parts['media'].get_payload(decode=True))
    inter.setdefault('medias', []).append(stored)
    return {'message': '', 'response': {'name': stored}}


ROUTES = {('POST', '/backend/login'): login, ('POST', '/backend/reset-password'): reset_password,
          ('GET', '/backend/process-types'): lambda b, q, base: {'message': '', 'response': DATA['process_types']},
          ('GET', '/backend/lists'): lambda b, q, base: {'message': '', 'response': DATA['lists']},
          ('GET', '/backend/machines'): scan_machine, ('POST', '/backend/machines/save'): save_machine,
          ('POST', '/intervention-service/planning'): planning,
          ('POST', '/intervention-service/interventions/save'): save_interventions,
          ('POST', '/intervention-service/interventions/new'): new_intervention}


class Handler(BaseHTTPRequestHandler):
    def handle_any(self, method):
        url = urlparse(self.path)
        base = 'http://' + self.headers.get('Host', '%s:%d' % self.server.server_address[:2])
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            with LOCK:
                if method == 'GET' and url.path.startswith('/files/'):
                    ctype, content = FILES.get(unquote(url.path[7:])) or (None, None)
                    if content is None:
                        raise HttpError(404, 'Fichier inconnu')
                    return self.reply(200, content, ctype)
                media = re.fullmatch(r'/intervention-service/interventions/([^/]+)/media', url.path)
                if method == 'POST' and media:
                    answer = save_media(media.group(1), self.headers.get('Content-Type', ''), raw)
                elif (method, url.path) in ROUTES:
                    try:
                        body = json.loads(raw or b'{}')
                    except ValueError:
                        raise HttpError(400, 'JSON invalide')
                    answer = ROUTES[method, url.path](body, parse_qs(url.query), base)
                else:
                    raise HttpError(404, 'Route inconnue : %s %s' % (method, url.path))
            self.reply(200, answer)
        except HttpError as e:
            self.reply(e.status, {'error': str(e)})

    def reply(self, status, answer, ctype='application/json; charset=utf-8'):
        content = answer if isinstance(answer, bytes) else json.dumps(answer, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(content)))
        self.end_headers()
        self.wfile.write(content)

    do_GET = lambda self: self.handle_any('GET')
    do_POST = lambda self: self.handle_any('POST')


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8765)
    port = parser.parse_args().port
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('Stand-in server on http://127.0.0.1:%d/ (backend: /backend/, interventions: /intervention-service/)' % port, flush=True)
    server.serve_forever()
